package onyx.cutters.graphtec.fc8000;

import onyx.core.comm.IPort;
import onyx.cutters.graphtec.GraphtecCutterDriver;
import onyx.cutters.graphtec.GraphtecManualCutterSetting;

/**
 * Sends a cut file to a Graphtec FC8000 in HP-GL (see GraphtecCutterDriver). It gets only the port:
 * every layer is cut with the layer setting loaded.
 */
public class GraphtecFC8000CutterDriver extends GraphtecCutterDriver {
    public GraphtecFC8000CutterDriver(IPort port) {
        super(port, GraphtecManualCutterSetting.class);
    }
}
