package onyx.framework.controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel whose background runs from one colour to another.
 */
public class GradientPanel extends JPanel
{
    /** The colours change from left to right. */
    public static final int HORIZONTAL = 1;

    private final int direction;
    private final Color start;
    private final Color end;
    private final boolean outline;

    /**
     * @param direction HORIZONTAL, else the colours change from top to bottom
     * @param outline whether the panel draws a line in the end colour around itself
     */
    public GradientPanel(int direction, Color start, Color end, boolean outline)
    {
        this.direction = direction;
        this.start = start;
        this.end = end;
        this.outline = outline;
        setOpaque(false);
    }

    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        int w = getWidth();
        int h = getHeight();
        g2.setPaint(direction == HORIZONTAL ? new GradientPaint(0, 0, start, w, 0, end)
                                            : new GradientPaint(0, 0, start, 0, h, end));
        g2.fillRect(0, 0, w, h);
        if (outline)
        {
            g2.setColor(end);
            g2.drawRect(0, 0, w - 1, h - 1);
        }
        g2.dispose();
        super.paintComponent(g);
    }
}
