package onyx.cutters.graphtec.fc8000;

import onyx.cutters.graphtec.GraphtecMarkSetting;

/**
 * The registration mark entry of the Graphtec FC8000's settings: on, the cutter reads the marks and
 * cuts relative to them.
 */
public class GraphtecRegistrationMarkSetting extends GraphtecMarkSetting {
}
