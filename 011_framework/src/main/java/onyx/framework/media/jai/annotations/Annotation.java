package onyx.framework.media.jai.annotations;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Something painted over an image by the Annotator operation, in the image's coordinates.
 */
public abstract class Annotation
{
	/**
	 * Returns the area this annotation covers.
	 */
	public abstract Shape getPlacement();

	/**
	 * Paints this annotation.
	 */
	public abstract void paint(Graphics2D g);
}
