/*
 * Applies a per-pixel color correction, and optionally a color replacement, to the first source
 * image, writing each result to the same coordinates in the destination. The constructor caches
 * whether the replacer and the corrector have work to do, and when corrections exist it
 * initializes the corrector with the source band count. computeRect walks the source and
 * destination rectangles in step. For each pixel it loads the values into one reused int array,
 * runs the corrector and then, if the replacer reports a replacement, the replacer, and stores the
 * result. mapSourceRect and mapDestRect return copies of the rectangle they are given, so
 * computeRect reads exactly the area it writes.
 */
package onyx.framework.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Map;
import java.util.Vector;

import javax.media.jai.ImageLayout;
import javax.media.jai.OpImage;
import javax.media.jai.PlanarImage;
import javax.media.jai.iterator.RectIter;
import javax.media.jai.iterator.RectIterFactory;
import javax.media.jai.iterator.WritableRectIter;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.IColorCorrection;
import onyx.framework.color.IColorReplacer;

public class ColorManipulationOpImage extends OpImage
{				
	private final IColorReplacer colorReplacer;
	private final IColorCorrection colorCorrection;
	
	private final int bands;
	
	boolean hasReplacements;
	boolean hasCorrections;
		
	public ColorManipulationOpImage(	Vector sources, 
											ImageLayout layout,
											Map map,
											IColorReplacer replacer, 
											IColorCorrection adjust )
	{
		// Passing true asks JAI to cobble the sources, so computeRect receives one contiguous
		// Raster per source covering the mapped rectangle.
		super(sources, layout, map, true);
		colorCorrection = adjust;
		colorReplacer = replacer;
		
		// replacer and adjust must be non-null, because both are dereferenced here.
		hasReplacements = replacer.hasReplacement();
		hasCorrections = adjust.hasCorrection();
		
		assert( sources.size() > 0 );
		
		// The band count comes from the first source. The assert above enforces a non-empty source
		// list only when assertions are enabled.
		bands = ((RenderedImage)sources.firstElement()).getSampleModel().getNumBands();
		
		if( hasCorrections )
		{
			colorCorrection.initColorAdjust(bands);
		}
		
	}

	protected void computeRect( Raster[] bigSources_, WritableRaster dest_, Rectangle destRect_ )
	{
		Rectangle sourceRect = mapDestRect( destRect_, 0 );
		RectIter iSource		= RectIterFactory.create(   bigSources_[0],     sourceRect );
		WritableRectIter i 		= RectIterFactory.createWritable( dest_, destRect_  );
		
		ColorSpace cs = ((PlanarImage) this).getColorModel().getColorSpace();
		// The replacer is queried again on each call, so its current state decides whether
		// replacement runs for this rectangle.
		boolean hasReplacement = colorReplacer.hasReplacement();
		
		final int bands;
		{
			int[] cpy = new int[ bigSources_[0].getSampleModel().getNumBands() ];
			bands = cpy.length;
		}
		
		// This holds one value per band and is overwritten for every pixel, so no pixel data is
		// carried from one pixel to the next.
		int[] pixels = new int[ bands ];
		
		// Both iterators advance together and the loop stops when either one finishes. Because the
		// mapping is one to one, both rectangles have the same size and finish together.
		for(iSource.startLines(), i.startLines(); 
			!i.finishedLines() && !iSource.finishedLines(); /* done during loop always */)
		{
			iSource.startPixels(); i.startPixels();
			for( ; !i.finishedPixels() && !iSource.finishedPixels(); /* done during loop always */ )
			{
				iSource.getPixel(pixels);
				colorCorrection.colorAdjustPixel(pixels, cs);
				if( hasReplacement) colorReplacer.colorReplacePixel( pixels, cs );
				i.setPixel(pixels);
				// nextPixelDone advances the iterator and returns true once the line is exhausted,
				// which is why the for header has no update step.
				if(iSource.nextPixelDone() || i.nextPixelDone() )  break;
			}
			if(iSource.nextLineDone() || i.nextLineDone() ) break;
		}

	}
	
	public Rectangle mapSourceRect( Rectangle destRect_, int sourceInd_) 
	{
		if(destRect_ == null) throw new IllegalArgumentException(  ActiveObjectDelegate$1.A_B_C_D("") );
		if(sourceInd_ < 0 || sourceInd_ >= getNumSources()) throw new IllegalArgumentException( ActiveObjectDelegate$1.A_B_C_D("") );

		return new Rectangle(destRect_);    // pixels map one to one
	}

	public Rectangle mapDestRect(Rectangle sourceRect_, int sourceInd_)
	{
        if (sourceRect_ == null) throw new IllegalArgumentException( ActiveObjectDelegate$1.A_B_C_D("") );
        if (sourceInd_ < 0 || sourceInd_ >= getNumSources()) throw new IllegalArgumentException( ActiveObjectDelegate$1.A_B_C_D("") );

		return new Rectangle(sourceRect_);	// pixels map one to one
	}
	
}
