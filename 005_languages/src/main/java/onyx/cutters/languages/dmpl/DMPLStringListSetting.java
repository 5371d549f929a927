package onyx.cutters.languages.dmpl;

/**
 * A setting whose value is one of a list of texts.
 */
public class DMPLStringListSetting extends DMPLSetting
{
    public final String[] values;
    public String currentValue;

    public DMPLStringListSetting(ID settingID, String[] values, String currentValue, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.values = values;
        this.currentValue = currentValue;
    }

    protected String getValueString()
    {
        return currentValue;
    }
}
