package onyx.framework.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A dialog with a view above a row of accept, cancel and help buttons (each hidden until asked
 * for). A button calls {@link #accept()}, {@link #cancel()} or {@link #help()}, which hand the call
 * to the {@link DialogListener}; subclasses may override them. After accept or cancel the dialog
 * disposes itself unless {@link #setDisposeOnAction(boolean)} turned that off. Closing the window
 * counts as cancel until {@link #setWindowListener(WindowListener)} puts another listener in place.
 */
public class BasicDialog extends JDialog implements ActionListener
{
    /** Receives the dialog's button presses. */
    public interface DialogListener
    {
        void accept();

        void cancel();

        void help();
    }

    private final JPanel viewPanel = new JPanel(new BorderLayout());
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JButton acceptButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private final JButton helpButton = new JButton("Help");

    private DialogListener listener;
    private WindowListener windowListener;
    private boolean disposeOnAction = true;
    private boolean okPressed = false;

    public BasicDialog()
    {
        this(null, false);
    }

    public BasicDialog(boolean modal)
    {
        this(null, modal);
    }

    /**
     * @param owner a component inside the window the dialog belongs to (may be null)
     * @param modal whether the dialog blocks its owner while shown
     */
    public BasicDialog(Component owner, boolean modal)
    {
        super(owner == null ? null : (owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner)),
              modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);

        for (JButton button : new JButton[] {acceptButton, cancelButton, helpButton})
        {
            button.setVisible(false);
            button.addActionListener(this);
            buttonPanel.add(button);
        }
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(viewPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                actionPerformed(new ActionEvent(cancelButton, ActionEvent.ACTION_PERFORMED, null));
            }
        });
    }

    /** Puts the component above the buttons, in place of the one set before. */
    public void setView(JComponent view)
    {
        viewPanel.removeAll();
        if (view != null)
            viewPanel.add(view, BorderLayout.CENTER);
        viewPanel.revalidate();
    }

    public void setListener(DialogListener listener)
    {
        this.listener = listener;
    }

    /** Replaces the listener told of window events (by default closing the window cancels). */
    public void setWindowListener(WindowListener windowListener)
    {
        if (this.windowListener != null)
            removeWindowListener(this.windowListener);
        this.windowListener = windowListener;
        if (windowListener != null)
            addWindowListener(windowListener);
    }

    public void setAcceptVisible(boolean visible)
    {
        acceptButton.setVisible(visible);
    }

    public void setCancelVisible(boolean visible)
    {
        cancelButton.setVisible(visible);
    }

    public void setHelpVisible(boolean visible)
    {
        helpButton.setVisible(visible);
    }

    public void setAcceptText(String text)
    {
        acceptButton.setText(text);
    }

    public void setCancelText(String text)
    {
        cancelButton.setText(text);
    }

    public void setHelpText(String text)
    {
        helpButton.setText(text);
    }

    /** @param button 0 accept, 1 cancel, 2 help: the button Enter presses */
    public void setDefaultButton(int button)
    {
        JButton[] buttons = {acceptButton, cancelButton, helpButton};
        getRootPane().setDefaultButton(button >= 0 && button < buttons.length ? buttons[button] : null);
    }

    /** Sets the background of the button row; null keeps the current one. */
    public void setButtonPanelColor(Color color)
    {
        if (color != null)
            buttonPanel.setBackground(color);
    }

    /** With false the buttons show their text alone. */
    public void setIconsOnButtons(boolean iconsOnButtons)
    {
        if (!iconsOnButtons)
        {
            acceptButton.setIcon(null);
            cancelButton.setIcon(null);
            helpButton.setIcon(null);
        }
    }

    /** With false, accept and cancel leave the dialog open (the listener closes it itself). */
    public void setDisposeOnAction(boolean disposeOnAction)
    {
        this.disposeOnAction = disposeOnAction;
    }

    /** @return the window of the dialog, e.g. as the parent of an option pane */
    public JDialog getDialog()
    {
        return this;
    }

    /**
     * Shows the dialog, at its packed size unless a size was set. A modal dialog returns when it
     * closes.
     *
     * @param center whether to place it over the centre of its owner
     */
    public void showDialog(boolean center)
    {
        if (getWidth() == 0 || getHeight() == 0)
            pack();
        if (center)
            setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /** @return whether the dialog was left with its accept button */
    public boolean okPressed()
    {
        return okPressed;
    }

    public void accept()
    {
        if (listener != null)
            listener.accept();
    }

    public void cancel()
    {
        if (listener != null)
            listener.cancel();
    }

    public void help()
    {
        if (listener != null)
            listener.help();
    }

    /**
     * Handles the dialog's own buttons; events from other sources (subclasses pass them on) are
     * ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == acceptButton)
        {
            okPressed = true;
            accept();
            if (disposeOnAction)
                dispose();
        }
        else if (source == cancelButton)
        {
            okPressed = false;
            cancel();
            if (disposeOnAction)
                dispose();
        }
        else if (source == helpButton)
        {
            help();
        }
    }
}
