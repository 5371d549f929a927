package onyx.cutters.graphtec;

import onyx.core.cutter.AbstractCutterSetting;

/**
 * The first entry of the job and layer lists of a Graphtec FC5100 or FC8000: it stands for the
 * values set on the cutter itself, so the driver sends no force or velocity for it.
 */
public class GraphtecManualCutterSetting extends AbstractCutterSetting {
    public GraphtecManualCutterSetting() {
        initTransients();
        settingName = "Manual";
    }
}
