package onyx.cutters.valiani;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the registration mark the Valiani camera looks for: a filled dot in the mark colour on
 * the background, filling the image.
 */
public class ValianiMarkCreator
{
	/**
	 * @param size       the image size in pixels (at least one pixel each way is drawn)
	 * @param foreground the colour of the dot
	 * @param background the colour around it
	 * @param zoom       the scale the size was worked out at; the dot fills the size, so it needs
	 *                   nothing more
	 */
	public BufferedImage getBufferedImage(Dimension size, Color foreground, Color background, double zoom)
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
			g.setColor(foreground);
			g.fillOval(0, 0, width, height);
		}
		finally
		{
			g.dispose();
		}
		return image;
	}
}
