package onyx.framework.undomanager;

/**
 * An edit that the {@link UndoManager} can do, undo and redo.
 */
public interface ICommand {
    /** Carries out (or redoes) the edit. */
    void execute();

    /** Reverts the edit. */
    void unexecute();

    /** Name of the edit, shown in the undo and redo tooltips. */
    String getCommandName();
}
