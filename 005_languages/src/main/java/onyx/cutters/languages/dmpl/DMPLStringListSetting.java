package onyx.cutters.languages.dmpl;

/**
 * A setting whose value is one of a list of texts; only the current text is sent.
 */
public class DMPLStringListSetting extends DMPLSetting
{
    public String currentValue;

    public DMPLStringListSetting(ID settingID, String[] values, String currentValue, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.currentValue = currentValue;
    }

    protected String getValueString()
    {
        return currentValue;
    }
}
