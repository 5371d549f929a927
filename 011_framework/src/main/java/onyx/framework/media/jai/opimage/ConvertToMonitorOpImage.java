package onyx.framework.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import javax.media.jai.ImageLayout;
import javax.media.jai.PointOpImage;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.IColorToMonitorConvert;

public class ConvertToMonitorOpImage extends PointOpImage
{					
	/**
	 * Converts the source pixels to monitor pixels.
	 */
	IColorToMonitorConvert monitorConvert;
	
	ThreadLocal<int[]> destPixels;
	ThreadLocal<byte[]> destBytes;

	/**
	 * Creates a <code>ConvertToMonitorOpImage</code>.
	 * 
	 * @param source
	 *            The source image.
	 * @param map
	 *            The monitor color converter.
	 */
	public ConvertToMonitorOpImage(RenderedImage source, IColorToMonitorConvert map)
	{
		super(source, createLayout(), null, true);
		monitorConvert = map;

		destPixels = new ThreadLocal<int[]>();
		destBytes = new ThreadLocal<byte[]>();
	}

	/**
	 * Converts the specified rectangle to monitor pixels.
	 * 
	 * @param sources
	 *            Cobbled sources, guaranteed to provide all the source data
	 *            necessary for computing the rectangle.
	 * @param dest
	 *            The tile containing the rectangle to be computed.
	 * @param destRect
	 *            The rectangle within the tile to be computed.
	 */
	protected void computeRect(Raster[] sources, WritableRaster dest, Rectangle destRect)
	{
       switch( dest.getDataBuffer().getDataType() )
        {
        case DataBuffer.TYPE_BYTE : byteLoopRasters(sources[0],dest,destRect); break;
        default:
        	String className = getClass().getName();
            throw new RuntimeException(className +
            	ActiveObjectDelegate$1.A_B_C_D("") +
                ActiveObjectDelegate$1.A_B_C_D(""));
        }
	}
	
	private void byteLoopRasters(Raster src, WritableRaster dst, Rectangle destRect) 
	{
		Raster sr;
		sr = src;

		if(sr.getMinX() != destRect.x || sr.getMinY() != destRect.y
		   || sr.getWidth() != destRect.width || sr.getHeight() != destRect.height)  {
			sr  = sr.createChild(destRect.x, destRect.y, 
					  destRect.width, destRect.height,
					  destRect.x, destRect.y,
					  null);
		}
		
		int size = destRect.width * destRect.height;
		int len = size * sr.getNumDataElements();
		int[] inPix   = sr.getPixels(destRect.x, destRect.y,
						destRect.width, destRect.height,
						new int[len]);
		byte[] inBytes    = new byte  [ inPix.length ];
		for( int index = inBytes.length; index-- > 0; )
			inBytes  [ index ] = (byte)inPix[ index ];
		
		int[] destBuffer = destPixels.get();
		if(destBuffer==null || destBuffer.length!=len) {
		 	destBuffer = new int[len];
		 	destPixels.set(destBuffer);
		}

		byte[] destByte = destBytes.get();
		if(destByte==null || destByte.length!=len) {
			destByte = new byte[len];
			destBytes.set(destByte);
		}
		
		monitorConvert.convert( inBytes, destByte, size );
		
		for( int i = 0;i<destByte.length; i++)
			destBuffer[ i ] = (int)destByte[i];
		
		dst.setPixels(destRect.x, destRect.y, 
			destRect.width, destRect.height, destBuffer);
	}
	
	private static ImageLayout createLayout() 
	{
		// UNSIGNED BYTES of COMPONENT COLOR MODEL
		ImageLayout colorMap = new ImageLayout();
		final ColorSpace onxColorSpace = ColorSpace.getInstance( ColorSpace.CS_sRGB );
		final ColorModel monitorColorModel = new ComponentColorModel( onxColorSpace, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE );
		
		colorMap.setColorModel( monitorColorModel );
		return colorMap;
	}
}
