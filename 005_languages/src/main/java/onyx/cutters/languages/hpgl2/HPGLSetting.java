package onyx.cutters.languages.hpgl2;

import onyx.core.util.ByteString;

/**
 * An HP-GL setting with a whole number value between min and max: FORCE sends FS value,
 * VELOCITY sends VS value. A setting that is not enabled sends nothing.
 */
public class HPGLSetting
{
    public enum ID
    {
        FORCE("FS"), VELOCITY("VS");

        private final String mnemonic;

        ID(String mnemonic)
        {
            this.mnemonic = mnemonic;
        }
    }

    public final ID settingID;
    public final int min;
    public final int max;
    public int value;
    public boolean isEnabled;

    public HPGLSetting(ID settingID, int min, int max, int value, boolean isEnabled)
    {
        this.settingID = settingID;
        this.min = min;
        this.max = max;
        this.value = value;
        this.isEnabled = isEnabled;
    }

    /** The instruction with its terminator, e.g. "FS20;"; empty when not enabled. */
    public ByteString toByteString()
    {
        if (!isEnabled)
            return new ByteString(0);
        return new ByteString(settingID.mnemonic + value).add(HPGL2CommandBuilder.Terminator);
    }
}
