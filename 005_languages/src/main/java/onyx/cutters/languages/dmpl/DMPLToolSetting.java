package onyx.cutters.languages.dmpl;

/**
 * A setting that chooses one of the device's tools; the current tool's number is sent.
 */
public class DMPLToolSetting extends DMPLSetting
{
    public DMPLTool currentTool;

    public DMPLToolSetting(ID settingID, DMPLTool[] tools, DMPLTool currentTool, boolean isEnabled)
    {
        super(settingID, isEnabled);
        this.currentTool = currentTool;
    }

    protected String getValueString()
    {
        return currentTool == null ? "" : Integer.toString(currentTool.number);
    }
}
