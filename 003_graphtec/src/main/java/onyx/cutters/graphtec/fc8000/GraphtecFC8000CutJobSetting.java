package onyx.cutters.graphtec.fc8000;

import java.util.List;

import onyx.cutters.graphtec.GraphtecListSetting;

/**
 * The job setting of a Graphtec FC8000, built from the list the cutter gives: force, velocity and the
 * registration mark entry.
 */
public class GraphtecFC8000CutJobSetting extends GraphtecListSetting {
    public GraphtecFC8000CutJobSetting(List<?> settings) {
        super(settings);
    }
}
