/*
 * Checks that BasicDialog passes only presses of its own buttons to its DialogListener. An action
 * event from a check box outside the dialog changes nothing and leaves the dialog open. Clicking
 * the Accept button, found by its text in the content pane, calls accept, makes okPressed true and
 * disposes the dialog.
 */
package onyx.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class BasicDialogTest
{
    /**
     * Records each listener call by appending its name and a semicolon, so one string shows which
     * calls came and in what order, e.g. "accept;" after a single accept.
     */
    private static class Listener implements BasicDialog.DialogListener
    {
        String calls = "";

        public void accept()
        {
            calls += "accept;";
        }

        public void cancel()
        {
            calls += "cancel;";
        }

        public void help()
        {
            calls += "help;";
        }
    }

    /**
     * Searches nested containers depth first for the first JButton whose text equals the given
     * text exactly. It returns null when none matches, so the caller's doClick would then throw a
     * NullPointerException.
     */
    private static JButton find(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
                return (JButton) c;
            if (c instanceof Container)
            {
                JButton b = find((Container) c, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    void ownButtonsReachTheListenerAndOtherSourcesAreIgnored()
    {
        BasicDialog dialog = new BasicDialog(new JPanel(), false);
        Listener listener = new Listener();
        dialog.setListener(listener);
        dialog.setView(new JPanel());
        dialog.setAcceptVisible(true);
        dialog.setAcceptText("Accept");
        // pack makes the dialog displayable, and the assertions below use that state to tell an
        // open dialog from a disposed one.
        dialog.pack();

        // A check box of the view passing its events to the dialog, as EditCutPathPrefixesDialog does.
        dialog.actionPerformed(new ActionEvent(new JCheckBox(), ActionEvent.ACTION_PERFORMED, null));
        assertEquals("", listener.calls);
        assertTrue(dialog.isDisplayable());

        find(dialog.getContentPane(), "Accept").doClick();
        assertEquals("accept;", listener.calls);
        assertTrue(dialog.okPressed());
        assertFalse(dialog.isDisplayable(), "accept closes the dialog");
    }
}
