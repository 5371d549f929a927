package onyx.cutters.languages.dmpl;

/**
 * An on or off setting, sent as 1 or 0.
 */
public class DMPLBooleanSetting extends DMPLSetting
{
    public boolean value;

    public DMPLBooleanSetting(ID settingID, boolean value, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.value = value;
    }

    protected String getValueString()
    {
        return value ? "1" : "0";
    }
}
