package onyx.framework.media.jai.annotations;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * A shape, filled with a paint (or its colour) and/or outlined with a stroke in its colour.
 */
public class ShapeAnnotation extends Annotation
{
	private final Shape shape;
	private final Paint fill;
	private final Color color;
	private final Stroke stroke;
	private final boolean filled;
	private final RenderingHints hints;

	/**
	 * @param shape the shape
	 * @param fill the paint of the inside; null paints it in color
	 * @param color the colour of the outline (and of the inside without a fill paint)
	 * @param stroke the outline's stroke; null draws no outline
	 * @param filled whether the inside is painted
	 * @param hints rendering hints for painting, or null
	 */
	public ShapeAnnotation(Shape shape, Paint fill, Color color, Stroke stroke, boolean filled,
			RenderingHints hints)
	{
		this.shape = shape;
		this.fill = fill;
		this.color = color;
		this.stroke = stroke;
		this.filled = filled;
		this.hints = hints;
	}

	public Shape getPlacement()
	{
		return shape;
	}

	public void paint(Graphics2D g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		if (hints != null)
			g2.addRenderingHints(hints);
		if (filled)
		{
			g2.setPaint(fill != null ? fill : color);
			g2.fill(shape);
		}
		if (stroke != null || !filled)
		{
			if (stroke != null)
				g2.setStroke(stroke);
			g2.setPaint(color);
			g2.draw(shape);
		}
		g2.dispose();
	}
}
