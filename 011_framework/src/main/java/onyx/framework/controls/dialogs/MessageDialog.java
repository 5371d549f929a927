package onyx.framework.controls.dialogs;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A message box: the message with the icon of its JOptionPane message type and an OK button.
 */
public class MessageDialog
{
    private final Component parent;
    private final String message;
    private final String title;
    private final int messageType;
    private final boolean modal;

    /** A modal message box. */
    public MessageDialog(Component parent, String message, String title, int messageType)
    {
        this(parent, message, title, messageType, true);
    }

    /**
     * @param parent a component of the window the box belongs to (may be null)
     * @param messageType one of JOptionPane's message types, e.g. JOptionPane.WARNING_MESSAGE
     */
    public MessageDialog(Component parent, String message, String title, int messageType, boolean modal)
    {
        this.parent = parent;
        this.message = message;
        this.title = title;
        this.messageType = messageType;
        this.modal = modal;
    }

    /**
     * Shows the box; a modal one returns when it is closed.
     *
     * @param center whether to place it over the centre of the parent
     */
    public void showDialog(boolean center)
    {
        JOptionPane pane = new JOptionPane(message, messageType);
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setModal(modal);
        if (!center)
            dialog.setLocationByPlatform(true);
        dialog.setVisible(true);
        if (modal)
            dialog.dispose();
        else
            dialog.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentHidden(ComponentEvent e)
                {
                    ((JDialog) e.getComponent()).dispose();
                }
            });
    }
}
