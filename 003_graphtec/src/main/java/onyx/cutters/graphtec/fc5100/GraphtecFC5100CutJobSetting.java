package onyx.cutters.graphtec.fc5100;

import java.util.List;

import onyx.cutters.graphtec.GraphtecListSetting;

/**
 * The job setting of a Graphtec FC5100, built from the list the cutter gives: force, velocity and the
 * registration mark entry.
 */
public class GraphtecFC5100CutJobSetting extends GraphtecListSetting {
    public GraphtecFC5100CutJobSetting(List<?> settings) {
        super(settings);
    }
}
