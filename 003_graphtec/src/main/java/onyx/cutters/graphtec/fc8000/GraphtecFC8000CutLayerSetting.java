package onyx.cutters.graphtec.fc8000;

import java.util.List;

import onyx.cutters.graphtec.GraphtecListSetting;

/**
 * The layer setting of a Graphtec FC8000, built from the list the cutter gives: force, velocity and the
 * registration mark entry.
 */
public class GraphtecFC8000CutLayerSetting extends GraphtecListSetting {
    public GraphtecFC8000CutLayerSetting(List<?> settings) {
        super(settings);
    }
}
