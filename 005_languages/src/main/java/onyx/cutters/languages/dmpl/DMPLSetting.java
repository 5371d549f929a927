package onyx.cutters.languages.dmpl;

import onyx.core.util.ByteString;

/**
 * A DMPL device setting. On the wire a setting is its name, a space, its value and the '.' that
 * ends DMPL values; a setting that is not enabled sends nothing.
 */
public abstract class DMPLSetting
{
    public enum ID
    {
        CONCATENATION, AUTOLOAD, EMULATION, SMOOTHING, TOOL_ACCEPT, SPECIAL_LOAD, KNIFE_PRESSURE,
        PEN_PRESSURE, POUNCE_PRESSURE, POUNCE_GAP, DRAG_OFFSET, VELOCITY, TOOL, OVERCUT, FLEX_CUT,
        CUT_LENGTH, FLEX_LENGTH, FLEX_PRESSURE, FULL_PRESSURE, RECUT_OFFSET, OPOS_SHEET_MODE
    }

    public final ID settingID;

    public boolean isEnabled;

    protected DMPLSetting(ID settingID, boolean isEnabled)
    {
        this.settingID = settingID;
        this.isEnabled = isEnabled;
    }

    /**
     * The setting's value as it is sent.
     */
    protected abstract String getValueString();

    public ByteString toByteString()
    {
        if (!isEnabled)
            return new ByteString(0);

        return new ByteString(settingID.name() + ' ' + getValueString() + '.');
    }
}
