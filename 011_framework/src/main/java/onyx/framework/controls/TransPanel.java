package onyx.framework.controls;

import javax.swing.JPanel;

/**
 * A see-through panel: the parent's background shows behind its children.
 */
public class TransPanel extends JPanel
{
    public TransPanel()
    {
        setOpaque(false);
    }
}
