package onyx.framework.media.jai.opimage;

import com.sun.media.jai.opimage.RIFUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.renderable.ParameterBlock;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import javax.media.jai.CRIFImpl;
import javax.media.jai.ImageLayout;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.CMYColorSpace;
import onyx.framework.color.colorspace.CMYKColorSpace;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.color.colorspace.RGBColorSpace;

/**
 * The Annotator operator, taking an arbitrary number of sources and their optional offsets
 * and adding the designated ANNOTATIONS to the destination.
 *
 */
public class AnnotatorCRIF extends CRIFImpl
{
	/**
	 * Construct a AnnotatorCRIF.
	 */
	public AnnotatorCRIF() { super( ActiveObjectDelegate$1.A_B_C_D("") ); }

	/**
	 * Create a new instance of the native image op.
	 *
	 * @param paramBlock The sources (<code>RenderedImage</code>) and the parameters:
	 * 			fill color (<code>Number[]</code>), start size (<code>Dimension</code>),
	 * 			tile size (<code>Integer</code>), annotations (<code>Collection</code>)
	 * 			and source offsets (<code>Point[]</code>).
	 * @param renderHints The <code>ImageLayout</code> hint, if present.
	 *
	 * @return The new op instance
	 */
	public RenderedImage create (ParameterBlock paramBlock, RenderingHints renderHints)
	{
		final Vector sources = paramBlock.getSources();
		
		// Validate the source images.
		final int numSrcs = sources.size();
		for(int i = 0; i < numSrcs; i++)	{
			if(!(sources.get(i) instanceof RenderedImage))
				throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("") + i
						+ ActiveObjectDelegate$1.A_B_C_D(""));
		}
		
		final Dimension startSize = (Dimension)paramBlock.getObjectParameter(1);
		Integer tileSize = (Integer) paramBlock.getObjectParameter(2);
		
		if(tileSize == null) tileSize = 64;
		
		Collection clist = (Collection)paramBlock.getObjectParameter(3);
		if(clist == null) clist = new LinkedList();
		
		Point[] offsets = (Point[]) paramBlock.getObjectParameter(4);
		
		if(offsets != null)	{
			if(offsets.length != numSrcs) {
				if(offsets.length != 1 || ! offsets[0].equals( new Point( 0, 0 ) ) )	{
					throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
				}
			}
		}
		
		final ImageLayout layout = RIFUtil.getImageLayoutHint(renderHints);
		
		// Check to see if there is not enough information to determine
		// the destination layout.
		if(numSrcs == 0 && layout == null) throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
		{
	        // Get the layout for the destination image.
			ImageLayout il = layoutHelper( sources, layout );
			
	        int bands =il.getSampleModel( null ).getNumBands();	       	// The destination image number of bands

			Number[] fillColor = (Number[]) paramBlock.getObjectParameter(0);          
			
			if( fillColor != null && fillColor.length > bands )
				throw new IllegalArgumentException( ActiveObjectDelegate$1.A_B_C_D("") );
			
			fillColor = fillColorHelper( fillColor, bands );
			
			return new AnnotatorOpImage( 		sources, 	// sources
												il, 		// destination image layout
												fillColor, 	// color each block is constructed with
												startSize, 	// original size of the image
												tileSize, 	// preferred tile size
												offsets, 	// source offsets
												clist, 		// annotations to paint
												renderHints ); 	// rendering hints
		}
	
	}
	
	protected static boolean validateParameters(ParameterBlock paramBlock)
	{
		int i;

		// Check that every parameter is a non-null Integer.
		for(i = 0; i < paramBlock.getNumParameters(); i++)
		{
			final Object param = paramBlock.getObjectParameter(i);
			if(param == null) return false;
			if(!(param instanceof Integer) ) return false;
		}
		return true;
	}
	
	private static ImageLayout layoutHelper( Vector sources, ImageLayout layout )
	{
		if(sources.size() == 0 && layout == null)
		{
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		final ImageLayout l;
		SampleModel sm = null;
		ColorModel cm = null;
		RenderedImage src = null;
		ColorSpace cs = null;

		// Get the first image.
		if(sources.size() != 0) {
			src = (RenderedImage)sources.get(0);
			if (src == null) {
				throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}

		// Initialize l, sm, and cm if the layout
		// parameter is specified for the new image.
		if(layout == null) {
			l = new ImageLayout();
			sm = src.getSampleModel();
			cm = src.getColorModel();
		} else {
			l = (ImageLayout)layout.clone();
			sm = l.getSampleModel(null);
			cm = l.getColorModel(null);

			// If a source exists, then sample model and color model
			// from layout are not enough.
			if (sources.size() != 0) {
				if (sm == null) {
					sm = src.getSampleModel();
				}
				if (cm == null) {
					cm = src.getColorModel();
				}
			}
		}
		
		if(!(cm.getColorSpace() instanceof OnxColorSpace ) )
		{
			switch(cm.getColorSpace().getType() )
			{
			case ColorSpace.TYPE_RGB: cm = new ComponentColorModel(	new RGBColorSpace(), 
					false,
					cm.isAlphaPremultiplied(),
					cm.getTransparency(),
					DataBuffer.TYPE_BYTE );
			;break;
			case ColorSpace.TYPE_CMYK: cm = new ComponentColorModel( new CMYKColorSpace(), 
					false,
					cm.isAlphaPremultiplied(),
					cm.getTransparency(),
					DataBuffer.TYPE_BYTE );
			;break;
			case ColorSpace.TYPE_CMY:cm = new ComponentColorModel( 	new CMYColorSpace(), 
					false,
					cm.isAlphaPremultiplied(),
					cm.getTransparency(),
					DataBuffer.TYPE_BYTE );
			;break;
			default:
				throw new IllegalArgumentException( ActiveObjectDelegate$1.A_B_C_D("")); //NOT VALID COLOR SPACE TYPE 
			}
		}
		
		if(cm.hasAlpha())
		{
			cs = cm.getColorSpace();
			cm = new ComponentColorModel( 	cs, 
					false, 
					false, 
					ColorModel.OPAQUE,
					cm.getTransferType() );
		}
		
		if(cm.getTransferType() != DataBuffer.TYPE_BYTE) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	
		l.setColorModel( cm );
		
		// Validate the samplemodel
		if(cm.isCompatibleSampleModel(sm) == false)	{
			sm = cm.createCompatibleSampleModel(sm.getWidth(), sm.getHeight());
		}
		l.setSampleModel(sm);
		
		return l;
	}
	
	private static Number[] fillColorHelper( Number[] fill, int cnt )
	{
		Number[] arr = new Number[cnt];
		
		if( fill != null && fill.length > 0 )
		{
			for( int i = 0; i < cnt; i++ )
			{
				if( i >= fill.length )
					arr[i] = arr[i-1];
				else arr[i] = fill[i];
			}
		}
		else arr = null;
		
		return arr;
	}
	
}
