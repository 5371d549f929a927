/*
 * Stores the setting's free text and hands it back unchanged from getValueString; the ID and
 * enabled flag go to DMPLSetting.
 */
package onyx.cutters.languages.dmpl;

/**
 * A setting whose value is free text.
 */
public class DMPLStringSetting extends DMPLSetting
{
    public String value;

    public DMPLStringSetting(ID settingID, String value, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.value = value;
    }

    protected String getValueString()
    {
        return value;
    }
}
