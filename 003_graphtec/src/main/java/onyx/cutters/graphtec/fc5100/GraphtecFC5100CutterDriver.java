package onyx.cutters.graphtec.fc5100;

import onyx.core.comm.IPort;
import onyx.cutters.graphtec.GraphtecCutterDriver;
import onyx.cutters.graphtec.GraphtecManualCutterSetting;

/**
 * Sends a cut file to a Graphtec FC5100 in HP-GL (see GraphtecCutterDriver). It gets only the port:
 * every layer is cut with the layer setting loaded.
 */
public class GraphtecFC5100CutterDriver extends GraphtecCutterDriver {
    public GraphtecFC5100CutterDriver(IPort port) {
        super(port, GraphtecManualCutterSetting.class);
    }
}
