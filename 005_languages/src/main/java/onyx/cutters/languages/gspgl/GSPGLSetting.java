package onyx.cutters.languages.gspgl;

import java.math.BigDecimal;

import onyx.core.util.ByteString;

/**
 * A device setting sent in the plot data: a two letter instruction (SV speed, SA acceleration,
 * SF force, SO offset, SP pounce), the four values, and 1 when the device is to keep the setting
 * after the job, else 0. For example "SF80,0,0,0,0;".
 */
public class GSPGLSetting {
    public enum ID {
        SPEED("SV"), ACCELERATION("SA"), FORCE("SF"), OFFSET("SO"), POUNCE("SP");

        private final String mnemonic;

        ID(String mnemonic) {
            this.mnemonic = mnemonic;
        }
    }

    private final ID settingID;
    private final float[] values;
    private final boolean persistent;

    public GSPGLSetting(ID settingID, float value1, float value2, float value3, float value4, boolean persistent) {
        this.settingID = settingID;
        this.values = new float[] { value1, value2, value3, value4 };
        this.persistent = persistent;
    }

    public ByteString toByteString() {
        StringBuilder sb = new StringBuilder(settingID.mnemonic);
        for(float v : values) {
            sb.append(new BigDecimal(Float.toString(v)).stripTrailingZeros().toPlainString()).append(',');
        }
        sb.append(persistent ? '1' : '0').append(';');
        return new ByteString(sb.toString());
    }
}
