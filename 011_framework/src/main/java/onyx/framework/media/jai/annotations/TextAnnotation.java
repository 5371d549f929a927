package onyx.framework.media.jai.annotations;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * Text with its top left corner at x, y. Given a width, the text is broken into lines that fit it;
 * given a height, lines below it are left out.
 */
public class TextAnnotation extends Annotation
{
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	private final int x;
	private final int y;
	private final Color color;
	private final Composite composite;
	private final RenderingHints hints;
	private final List<TextLayout> lines = new ArrayList<TextLayout>();
	private final Rectangle placement;

	public TextAnnotation(String text, int x, int y, Font font, Color color, Composite composite,
			RenderingHints hints)
	{
		this(text, x, y, 0, 0, font, color, composite, hints);
	}

	/**
	 * @param width the width lines are broken at, or 0 for one line
	 * @param height the height below which lines are left out, or 0 for no limit
	 * @param composite the composite to paint with, or null
	 * @param hints rendering hints for painting, or null
	 */
	public TextAnnotation(String text, int x, int y, int width, int height, Font font, Color color,
			Composite composite, RenderingHints hints)
	{
		this.x = x;
		this.y = y;
		this.color = color;
		this.composite = composite;
		this.hints = hints;

		float used = 0;
		float widest = 0;
		if (text != null && text.length() > 0)
		{
			AttributedString as = new AttributedString(text);
			as.addAttribute(TextAttribute.FONT, font);
			LineBreakMeasurer measurer = new LineBreakMeasurer(as.getIterator(), FRC);
			while (measurer.getPosition() < text.length())
			{
				TextLayout line = width > 0 ? measurer.nextLayout(width) : measurer.nextLayout(Float.MAX_VALUE);
				float h = line.getAscent() + line.getDescent() + line.getLeading();
				if (height > 0 && used + h > height && !lines.isEmpty())
					break;
				lines.add(line);
				used += h;
				widest = Math.max(widest, line.getAdvance());
			}
		}
		placement = new Rectangle(x, y, width > 0 ? width : (int) Math.ceil(widest),
				height > 0 ? height : (int) Math.ceil(used));
	}

	/**
	 * A black text annotation placed in the bounds.
	 */
	public static TextAnnotation createTextAnnotation(String text, Rectangle bounds, Font font)
	{
		return new TextAnnotation(text, bounds.x, bounds.y, bounds.width, bounds.height, font, Color.black, null,
				null);
	}

	public Shape getPlacement()
	{
		return placement;
	}

	public void paint(Graphics2D g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		if (hints != null)
			g2.addRenderingHints(hints);
		if (composite != null)
			g2.setComposite(composite);
		g2.setColor(color);
		float top = y;
		for (TextLayout line : lines)
		{
			top += line.getAscent();
			line.draw(g2, x, top);
			top += line.getDescent() + line.getLeading();
		}
		g2.dispose();
	}
}
