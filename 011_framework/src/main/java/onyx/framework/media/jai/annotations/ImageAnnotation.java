/*
 * Paints a rendered image over the annotated picture with its top left corner at x, y, and reports
 * that corner with the image's size as its placement.
 */
package onyx.framework.media.jai.annotations;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;

/**
 * An image drawn with its top left corner at x, y.
 */
public class ImageAnnotation extends Annotation
{
	private final RenderedImage image;
	private final int x;
	private final int y;

	public ImageAnnotation(RenderedImage image, int x, int y)
	{
		this.image = image;
		this.x = x;
		this.y = y;
	}

	public Shape getPlacement()
	{
		return new Rectangle(x, y, image.getWidth(), image.getHeight());
	}

	public void paint(Graphics2D g)
	{
		// Subtracting the image's own min X and Y puts its first pixel at x, y wherever its raster
		// starts; e.g. min 5,5 drawn at 0,0 shifts by -5,-5.
		g.drawRenderedImage(image, AffineTransform.getTranslateInstance(x - image.getMinX(), y - image.getMinY()));
	}
}
