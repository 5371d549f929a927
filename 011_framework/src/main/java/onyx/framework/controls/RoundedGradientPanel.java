/*
 * Paints the panel's background as a rounded rectangle whose colour runs from start to end, left
 * to right for GradientPanel.HORIZONTAL and top to bottom for any other direction, then lets
 * JPanel paint as usual on top.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel with rounded corners whose background runs from one colour to another.
 */
public class RoundedGradientPanel extends JPanel
{
    private static final int ARC = 12;

    private final int direction;
    private final Color start;
    private final Color end;

    /**
     * @param direction GradientPanel.HORIZONTAL, else the colours change from top to bottom
     */
    public RoundedGradientPanel(int direction, Color start, Color end)
    {
        this.direction = direction;
        this.start = start;
        this.end = end;
        // Not opaque, so the area outside the rounded corners shows the parent's background.
        setOpaque(false);
    }

    protected void paintComponent(Graphics g)
    {
        // The copy keeps the antialiasing hint and gradient paint from reaching the children's
        // painting; it is disposed before super paints.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();
        g2.setPaint(direction == GradientPanel.HORIZONTAL ? new GradientPaint(0, 0, start, w, 0, end)
                                                          : new GradientPaint(0, 0, start, 0, h, end));
        // Width and height minus one keep the shape inside the panel; ARC 12 gives corners rounded
        // over 12 pixels.
        g2.fillRoundRect(0, 0, w - 1, h - 1, ARC, ARC);
        g2.dispose();
        super.paintComponent(g);
    }
}
