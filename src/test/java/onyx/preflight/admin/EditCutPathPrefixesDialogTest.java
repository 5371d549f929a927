/*
 * Checks that a prefix typed into the Add input of EditCutPathPrefixesDialog ends up in its prefix
 * string, and that no warning pops up afterwards. The test builds the dialog on the event thread
 * and clicks Add. It then polls the open windows until the input pane shows, fills it in and
 * confirms it. Finally it waits briefly for any second pane before checking the result.
 */
package onyx.preflight.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class EditCutPathPrefixesDialogTest
{
    /** @return the option pane shown in a window now, waiting up to the time given for one */
    private static JOptionPane shownPane(long millis) throws InterruptedException
    {
        // The do-while looks through the windows at least once, even when millis is zero.
        long end = System.currentTimeMillis() + millis;
        do
        {
            for (Window w : Window.getWindows())
            {
                // Window.getWindows can still list hidden or disposed windows, so only showing
                // ones are searched.
                JOptionPane pane = w.isShowing() ? CuttersTabTest.find(w, JOptionPane.class, null) : null;
                if (pane != null)
                    return pane;
            }
            Thread.sleep(50);
        }
        while (System.currentTimeMillis() < end);
        // Null means no pane appeared in time; the test reads that as "no warning".
        return null;
    }

    /** @return the enabled button that shows an icon: Add (Delete is off while nothing is chosen) */
    private static JButton addButton(Component c)
    {
        // Depth-first search where the first match in component order wins, so this relies on Add
        // being the only enabled button with an icon.
        if (c instanceof JButton && ((JButton) c).getIcon() != null && c.isEnabled())
            return (JButton) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                JButton found = addButton(child);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    void customPrefixAddedInTheDialogComesBackInThePrefixString() throws Exception
    {
        // A one-element array lets the lambda hand back the dialog built on the event thread.
        EditCutPathPrefixesDialog[] dialog = new EditCutPathPrefixesDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new EditCutPathPrefixesDialog(null, "Contour"));
        JButton add = addButton(dialog[0]);

        // The click opens a modal input that blocks until closed, so invokeAndWait here would
        // never return.
        SwingUtilities.invokeLater(add::doClick);
        JOptionPane input = shownPane(5000);
        SwingUtilities.invokeAndWait(() -> {
            CuttersTabTest.find(input, JTextField.class, null).setText("Kiss");
            CuttersTabTest.find(input, JButton.class, UIManager.getString("OptionPane.okButtonText")).doClick();
        });
        // The empty task returns only after events queued before it have run, such as those
        // following the OK click, before the shorter poll for a warning.
        SwingUtilities.invokeAndWait(() -> {});
        JOptionPane warning = shownPane(300);
        if (warning != null)
            SwingUtilities.getWindowAncestor(warning).dispose();
        // Windows are disposed before asserting so a failure leaves nothing open for later tests.
        dialog[0].dispose();

        assertNull(warning);
        assertEquals("Contour,Kiss", dialog[0].getPrefixString());
    }
}
