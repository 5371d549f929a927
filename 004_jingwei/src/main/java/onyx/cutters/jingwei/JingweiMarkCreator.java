package onyx.cutters.jingwei;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the registration mark the Jingwei family of cutters looks for: a round dot filling the
 * image, whose centre is the mark's position.
 */
public class JingweiMarkCreator
{
    /**
     * @param size       the size of the image in pixels (already scaled by the zoom)
     * @param markColor  the colour of the dot
     * @param background the colour around it
     * @param zoom       the zoom the size was scaled by
     * @return the image of the mark, at least one pixel wide and high
     */
    public BufferedImage getBufferedImage(Dimension size, Color markColor, Color background, double zoom)
    {
        int width = Math.max(1, size.width);
        int height = Math.max(1, size.height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try
        {
            g.setColor(background);
            g.fillRect(0, 0, width, height);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(markColor);
            g.fillOval(0, 0, width, height);
        }
        finally
        {
            g.dispose();
        }
        return image;
    }
}
