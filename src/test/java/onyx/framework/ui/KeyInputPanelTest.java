/*
 * Builds a BasicInputMap with three key bindings, one flagged false, and checks that the map
 * resolves a key stroke to its action name. It also checks that a KeyInputPanel created
 * afterwards, without being handed the map, lists only the two bindings flagged true, in the order
 * they were added.
 */
package onyx.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class KeyInputPanelTest
{
    @Test
    void displayedBindingsAddedToAMapAppearInANewPanel()
    {
        KeyStroke save = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        KeyStroke print = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        BasicInputMap map = new BasicInputMap();
        map.addKeyBinding(new BasicInputMap.KeyBinding("save", "Saves the job", true, save));
        map.addKeyBinding(new BasicInputMap.KeyBinding("hidden", "Not listed", false, KeyStroke.getKeyStroke(KeyEvent.VK_H, 0)));
        map.addKeyBinding(new BasicInputMap.KeyBinding("print", "Prints the job", true, print));

        assertEquals("save", map.get(save));
        // The panel's first child is a scroll pane whose viewport view is the bindings table;
        // column 0 holds the action name and column 1 the text from getBindingString.
        JTable table = (JTable) ((JScrollPane) new KeyInputPanel().getComponent(0)).getViewport().getView();
        assertEquals(2, table.getRowCount());
        assertEquals("save", table.getValueAt(0, 0));
        assertEquals(BasicInputMap.getBindingString(save), table.getValueAt(0, 1));
        assertEquals("print", table.getValueAt(1, 0));
        assertEquals(BasicInputMap.getBindingString(print), table.getValueAt(1, 1));
    }
}
