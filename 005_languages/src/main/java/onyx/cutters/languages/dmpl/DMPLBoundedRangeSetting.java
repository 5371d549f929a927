package onyx.cutters.languages.dmpl;

/**
 * A whole number setting. The factory gives it a min, max and step; only its value is sent, and
 * nothing here reads or checks the bounds.
 */
public class DMPLBoundedRangeSetting extends DMPLSetting
{
    public int value;

    public DMPLBoundedRangeSetting(ID settingID, int initialValue, int min, int max, int step, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.value = initialValue;
    }

    protected String getValueString()
    {
        return Integer.toString(value);
    }
}
