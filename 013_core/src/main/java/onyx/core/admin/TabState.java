package onyx.core.admin;

/**
 * What saving a settings tab needs next: an update of the program (whether it needs a restart is
 * taken but not kept, as nothing asks for it).
 */
public class TabState
{
    private final boolean needsUpdate;

    public TabState(boolean needsUpdate, boolean needsRestart)
    {
        this.needsUpdate = needsUpdate;
    }

    public boolean needsUpdate()
    {
        return needsUpdate;
    }
}
