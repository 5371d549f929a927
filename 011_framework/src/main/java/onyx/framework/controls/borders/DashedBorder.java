package onyx.framework.controls.borders;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel dashed line around the component, in its foreground colour.
 */
public class DashedBorder extends AbstractBorder
{
    private final int dash;
    private final int gap;

    /**
     * @param dash length of each dash in pixels
     * @param gap length of the space between dashes in pixels
     */
    public DashedBorder(int dash, int gap)
    {
        this.dash = dash;
        this.gap = gap;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(c.getForeground());
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
                                     new float[] {Math.max(1, dash), Math.max(0, gap)}, 0f));
        g2.drawRect(x, y, width - 1, height - 1);
        g2.dispose();
    }

    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
