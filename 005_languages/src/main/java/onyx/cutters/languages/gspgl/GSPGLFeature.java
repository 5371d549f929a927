package onyx.cutters.languages.gspgl;

import onyx.core.util.ByteString;

/**
 * A device feature. Its enable command is three bytes: the feature code (1 to 8, in the order of
 * ID), 1 or 0 for enabled, and 1 or 0 for kept after the job. The same bytes go with the feature
 * query (command 34), where the device reads the feature code.
 */
public class GSPGLFeature {
    public enum ID {
        AUTO_TARGET, COVER_OPEN_SENSOR, JOB_SCALING, MATERIAL_PRESENT_DETECTOR,
        MULTI_JOB_RUN_MODE, MULTI_TARGET, SKEW_CONTROL, SKEW_CONTROL_METHOD
    }

    private final ID featureID;
    private final boolean enabled;
    private final boolean persistent;

    public GSPGLFeature(ID featureID, boolean enabled, boolean persistent) {
        this.featureID = featureID;
        this.enabled = enabled;
        this.persistent = persistent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ByteString enableCommand() {
        ByteString bs = new ByteString(3);
        bs.add((byte) (featureID.ordinal() + 1));
        bs.add((byte) (enabled ? 1 : 0));
        bs.add((byte) (persistent ? 1 : 0));
        return bs;
    }
}
