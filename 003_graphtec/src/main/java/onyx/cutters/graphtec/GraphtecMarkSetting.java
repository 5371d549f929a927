package onyx.cutters.graphtec;

/**
 * An entry of a Graphtec setting list: whether the cutter reads the registration marks printed
 * with the job and cuts relative to them (enabled), or cuts the paths where the cut file places
 * them. The FC5100 and FC8000 each name their own kind (GraphtecRegistrationMarkSetting in their
 * package).
 */
public abstract class GraphtecMarkSetting {
    public boolean isEnabled = true;
}
