package onyx.cutters.languages.dmpl;

/**
 * A whole number setting between min and max, changed in steps of step.
 */
public class DMPLBoundedRangeSetting extends DMPLSetting
{
    public int value;
    public final int min;
    public final int max;
    public final int step;

    public DMPLBoundedRangeSetting(ID settingID, int initialValue, int min, int max, int step, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.value = initialValue;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    protected String getValueString()
    {
        return Integer.toString(value);
    }
}
