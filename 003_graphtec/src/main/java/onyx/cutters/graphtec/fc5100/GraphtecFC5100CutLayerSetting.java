package onyx.cutters.graphtec.fc5100;

import java.util.List;

import onyx.cutters.graphtec.GraphtecListSetting;

/**
 * The layer setting of a Graphtec FC5100, built from the list the cutter gives: force, velocity and the
 * registration mark entry.
 */
public class GraphtecFC5100CutLayerSetting extends GraphtecListSetting {
    public GraphtecFC5100CutLayerSetting(List<?> settings) {
        super(settings);
    }
}
