package onyx.framework.ui;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Base of the application's tool bars.
 */
public abstract class AbstractToolBar extends JToolBar
{
    /** A flat button for a tool bar; it takes no keyboard focus away from the work area. */
    public static class ToolbarButton extends JButton
    {
        public ToolbarButton()
        {
            setFocusable(false);
            setRolloverEnabled(true);
        }
    }
}
