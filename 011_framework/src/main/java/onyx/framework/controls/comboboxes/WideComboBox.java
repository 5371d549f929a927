package onyx.framework.controls.comboboxes;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box whose list opens as wide as its widest item, even when the box itself is laid out
 * narrower.
 */
public class WideComboBox<E> extends JComboBox<E>
{
    private boolean layingOut = false;

    public void doLayout()
    {
        layingOut = true;
        try
        {
            super.doLayout();
        }
        finally
        {
            layingOut = false;
        }
    }

    /**
     * Outside its own layout the box reports at least its preferred width (that of its widest
     * item); the popup takes its width from here.
     */
    public Dimension getSize()
    {
        Dimension size = super.getSize();
        if (!layingOut)
            size.width = Math.max(size.width, getPreferredSize().width);
        return size;
    }
}
