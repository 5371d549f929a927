/*
 * Runs two commands through the shared UndoManager for one owner, then undoes both and redoes
 * both. After each stage it checks the text they edit, whether the undo and redo buttons are
 * enabled, and the name offered for the next undo or redo.
 */
package onyx.framework.undomanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UndoManagerTest
{
    /** Appends a word to a shared text; undo takes it off again. */
    private static ICommand append(final List<String> text, final String word)
    {
        // unexecute drops the last word, which matches only because undo reverses commands newest
        // first: after "a", "b" the first undo removes "b".
        return new ICommand()
        {
            public void execute() { text.add(word); }
            public void unexecute() { text.remove(text.size() - 1); }
            public String getCommandName() { return word; }
        };
    }

    @Test
    void twoEditsUndoneAndRedone()
    {
        UndoManager manager = UndoManager.getInstance();
        Object owner = new Object();
        List<String> text = new ArrayList<String>();
        manager.setActiveObject(owner);

        // addCommand also executes the command, which is why the list already holds both words.
        manager.addCommand(owner, append(text, "a"));
        manager.addCommand(owner, append(text, "b"));
        assertEquals(List.of("a", "b"), text);
        assertTrue(manager.getUndoButton().isEnabled());

        manager.undoCommand();
        manager.undoCommand();
        assertEquals(List.of(), text);
        assertFalse(manager.getUndoButton().isEnabled());
        assertEquals("a", manager.getRedoCommandText());

        manager.redoCommand();
        manager.redoCommand();
        assertEquals(List.of("a", "b"), text);
        assertFalse(manager.getRedoButton().isEnabled());
        assertEquals("b", manager.getUndoCommandText());
        // The manager is a singleton, so this owner's commands are removed to leave no state for
        // other tests.
        manager.removeOwnerCommands(owner);
    }
}
