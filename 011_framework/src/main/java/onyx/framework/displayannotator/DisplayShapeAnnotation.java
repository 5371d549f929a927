package onyx.framework.displayannotator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;

import onyx.framework.media.jai.annotations.ShapeAnnotation;

/**
 * A shape shown over an image by DisplayAnnotator, outlined with a line of the given width.
 */
public class DisplayShapeAnnotation extends ShapeAnnotation
{
	public DisplayShapeAnnotation(Shape shape, Paint fill, Color color, float lineWidth, boolean filled,
			RenderingHints hints)
	{
		super(shape, fill, color, new BasicStroke(lineWidth), filled, hints);
	}
}
