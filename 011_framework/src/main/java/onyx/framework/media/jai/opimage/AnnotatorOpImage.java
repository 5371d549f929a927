/*
 * Sizes the layout from a start size, the offset sources or the annotation placements. For each
 * tile it then fills the background, copies or draws every source at its offset and paints the
 * annotations over them. The superclass constructor already needs the computed layout, so it is
 * built statically before the fields used by computeRect are set.
 */
package onyx.framework.media.jai.opimage;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Collection;
import java.util.Vector;

import javax.media.jai.ImageLayout;
import javax.media.jai.OpImage;

import onyx.framework.media.jai.annotations.Annotation;

/**
 * The image of the Annotator operation: the fill colour, then each source at its offset, then the
 * annotations painted over them. The image covers the start size (from 0,0) if one is given, else the
 * placed sources, else the annotations (from 0,0), else the layout's sample model size.
 */
public class AnnotatorOpImage extends OpImage
{
	private final Number[] fillColor;
	private final Point[] offsets;
	private final Collection annotations;

	public AnnotatorOpImage(Vector sources, ImageLayout layout, Number[] fillColor, Dimension startSize,
			Integer tileSize, Point[] offsets, Collection annotations, RenderingHints hints)
	{
		super(sources, layout(sources, layout, startSize, offsets, annotations), null, false);
		this.fillColor = fillColor;
		this.offsets = offsets;
		this.annotations = annotations;
	}

	private static Point offset(Point[] offsets, int i)
	{
		// A missing or too short offsets array places that source at 0,0.
		return offsets == null || i >= offsets.length ? new Point(0, 0) : offsets[i];
	}

	private static ImageLayout layout(Vector sources, ImageLayout layout, Dimension startSize, Point[] offsets,
			Collection annotations)
	{
		ImageLayout l = layout == null ? new ImageLayout() : (ImageLayout) layout.clone();
		Rectangle bounds = null;
		if (startSize != null)
		{
			bounds = new Rectangle(0, 0, startSize.width, startSize.height);
		}
		else if (sources != null && !sources.isEmpty())
		{
			for (int i = 0; i < sources.size(); i++)
			{
				RenderedImage src = (RenderedImage) sources.get(i);
				Point p = offset(offsets, i);
				// Each source's bounds, shifted by its offset, are unioned; e.g. a 100x50 source
				// at 0,0 with offset 10,5 and a 20x20 source at 0,0 give 0,0,110,55.
				Rectangle r = new Rectangle(src.getMinX() + p.x, src.getMinY() + p.y, src.getWidth(), src.getHeight());
				bounds = bounds == null ? r : bounds.union(r);
			}
		}
		else if (annotations != null)
		{
			for (Object a : annotations)
			{
				if (a instanceof Annotation)
				{
					Rectangle r = ((Annotation) a).getPlacement().getBounds();
					// Starts from 0,0 and grows to each placement's bottom right corner, so a
					// placement at 10,20 sized 30x40 yields 0,0,40,60.
					bounds = bounds == null ? new Rectangle(0, 0, 1, 1) : bounds;
					bounds.add(new Point(r.x + r.width, r.y + r.height));
				}
			}
		}
		if (bounds != null)
		{
			l.setMinX(bounds.x);
			l.setMinY(bounds.y);
			l.setWidth(bounds.width);
			l.setHeight(bounds.height);
		}
		return l;
	}

	protected void computeRect(Raster[] sources, WritableRaster dest, Rectangle destRect)
	{
		if (fillColor != null)
		{
			double[] fill = new double[dest.getNumBands()];
			for (int b = 0; b < fill.length; b++)
				fill[b] = fillColor[Math.min(b, fillColor.length - 1)].doubleValue();
			for (int y = destRect.y; y < destRect.y + destRect.height; y++)
				for (int x = destRect.x; x < destRect.x + destRect.width; x++)
					dest.setPixel(x, y, fill);
		}

		ColorModel cm = getColorModel();
		// BufferedImage needs a raster that starts at 0,0, so the tile is viewed through a
		// translated child sharing its data, and the graphics are shifted back so drawing in image
		// coordinates lands in the tile.
		BufferedImage canvas = new BufferedImage(cm, dest.createWritableTranslatedChild(0, 0),
				cm.isAlphaPremultiplied(), null);
		Graphics2D g = canvas.createGraphics();
		g.translate(-dest.getMinX(), -dest.getMinY());
		for (int i = 0; i < sources.length; i++)
		{
			if (sources[i] == null)
				continue;
			Point p = offset(offsets, i);
			// Rasters with the output's band count are copied directly, shifted by the offset;
			// others are drawn through the graphics, which converts their colours, using the whole
			// source image.
			if (sources[i].getNumBands() == dest.getNumBands())
			{
				dest.setRect(p.x, p.y, sources[i]);
			}
			else
			{
				RenderedImage src = getSourceImage(i);
				g.drawRenderedImage(src, AffineTransform.getTranslateInstance(p.x, p.y));
			}
		}
		if (annotations != null)
		{
			for (Object a : annotations)
			{
				if (a instanceof Annotation)
					((Annotation) a).paint(g);
			}
		}
		g.dispose();
	}

	public Rectangle mapSourceRect(Rectangle destRect, int sourceIndex)
	{
		return null;
	}
}
