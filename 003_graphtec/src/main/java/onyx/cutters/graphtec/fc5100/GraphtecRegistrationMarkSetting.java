package onyx.cutters.graphtec.fc5100;

import onyx.cutters.graphtec.GraphtecMarkSetting;

/**
 * The registration mark entry of the Graphtec FC5100's settings: on, the cutter reads the marks and
 * cuts relative to them.
 */
public class GraphtecRegistrationMarkSetting extends GraphtecMarkSetting {
}
