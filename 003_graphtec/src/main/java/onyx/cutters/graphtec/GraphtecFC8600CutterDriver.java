package onyx.cutters.graphtec;

import java.util.Collection;

import onyx.core.comm.IPort;
import onyx.core.cutter.ICutterSetting;
import onyx.cutters.roland.RolandManualCutterSetting;

/**
 * Sends a cut file to a Graphtec FC8600 in HP-GL (see GraphtecCutterDriver). Each layer's setting is
 * looked up by name in the cutter's layer settings; the manual entry the cutter puts first in its
 * lists is a RolandManualCutterSetting.
 */
public class GraphtecFC8600CutterDriver extends GraphtecCutterDriver {
    /**
     * @param jobSettingsList not kept: the job setting comes through loadJobSettings
     */
    public GraphtecFC8600CutterDriver(IPort port, ICutterSetting cutterSetting, Collection<ICutterSetting> jobSettingsList,
            Collection<ICutterSetting> layerSettingsList) {
        super(port, RolandManualCutterSetting.class, cutterSetting, layerSettingsList);
    }
}
