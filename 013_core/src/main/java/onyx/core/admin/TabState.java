package onyx.core.admin;

/**
 * What saving a settings tab needs next: an update of the program, a restart.
 */
public class TabState
{
    private final boolean needsUpdate;
    private final boolean needsRestart;

    public TabState(boolean needsUpdate, boolean needsRestart)
    {
        this.needsUpdate = needsUpdate;
        this.needsRestart = needsRestart;
    }

    public boolean needsUpdate()
    {
        return needsUpdate;
    }

    public boolean needsRestart()
    {
        return needsRestart;
    }
}
