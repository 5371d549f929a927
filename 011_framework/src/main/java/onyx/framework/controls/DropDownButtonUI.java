package onyx.framework.controls;

import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A button look with a small downward arrow at the right, for buttons that open a menu. Its text
 * shift (how far the text moves while pressed) is open to other drop-down controls.
 */
public class DropDownButtonUI extends BasicButtonUI
{
    /** Room the arrow takes at the right edge. */
    public static final int ARROW_WIDTH = 12;

    public int getTextShiftOffset()
    {
        return super.getTextShiftOffset();
    }

    public void paint(Graphics g, JComponent c)
    {
        super.paint(g, c);
        AbstractButton button = (AbstractButton) c;
        int cx = c.getWidth() - ARROW_WIDTH / 2 - 2;
        int cy = c.getHeight() / 2;
        Polygon arrow = new Polygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 2}, 3);
        g.setColor(button.isEnabled() ? button.getForeground() : button.getBackground().darker());
        g.fillPolygon(arrow);
    }
}
