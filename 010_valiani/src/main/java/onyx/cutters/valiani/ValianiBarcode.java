/*
 * Renders a barcode as a cut mark image at a chosen zoom or print resolution. Both constructors
 * and updateData store the creator, size, resolution, rotation flag and zoom, then regenerateImage
 * runs zoomChanged, which asks generateScaledImage for a new image and installs it as the mark's
 * source image. generateScaledImage sizes the creator, draws the barcode, rescales the bitmap with
 * JAI toward the stored size and wraps it with its resolution. getPrintImage uses the same path
 * with per-axis scales taken from the print resolution and can crop the result.
 */
package onyx.cutters.valiani;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

import onyx.core.cutter.CustomCutMark;
import onyx.core.source.BufferedSourceImage;
import onyx.core.sourceimage.ISourceImage;
import onyx.core.sourceimage.JAISourceImage;
import onyx.framework.barcode.BarcodeCreator;
import onyx.framework.ui.Zoom;
import onyx.framework.utils.Dimension2DDouble;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.JAICreator;
import onyx.framework.utils.Resolution;

public class ValianiBarcode extends CustomCutMark
{	
	private BarcodeCreator creator;
	private Dimension2D originalSize;
	private Resolution originalRes;
	private boolean rotate180;
	private Zoom zoom;

	public ValianiBarcode(ISourceImage iSourceImage, BarcodeCreator creator,
			Dimension2D size, Resolution res,
			boolean rotate90,
			double zoom)
	{
		super(iSourceImage);
		this.creator  = creator;
		this.originalSize = size;
		this.originalRes = res;
		this.rotate180 = rotate90;
		this.zoom = new Zoom(zoom);		
		this.regenerateImage();
	}


	public ValianiBarcode(ValianiBarcode other)
	{
		// The copy shares the other mark's creator object, and every regeneration calls setSize on
		// it, so generating one mark changes the size held by the other's creator.
		this(((CustomCutMark)other).getISourceImage(), 
			 other.creator,
			 other.originalSize,
			 other.originalRes,
			 other.rotate180,
			 other.zoom.getValue());		
	}
	
	public void updateData(ISourceImage iSourceImage, BarcodeCreator gen,
						   Dimension2D size, Resolution res,
						   boolean rotate90,
						   double zoom)
	{
		super.setISourceImage(iSourceImage);
		this.creator  = gen;
		this.originalSize = size;
		this.originalRes = res;
		this.rotate180 = rotate90;
		this.zoom = new Zoom(zoom);
		
		this.regenerateImage();
	}
	
	public ISourceImage getPrintImage(Resolution printRes, Rectangle cropRect)
	{
		// Scales are the ratio of print to stored resolution on each axis; for example 600 over
		// 300 gives 2.0. The returned image is not installed as this mark's source image.
		ISourceImage image = generateScaledImage(printRes.getResX() / originalRes.getResX(),
												 printRes.getResY() / originalRes.getResY());
				
		// Crop it. This may need to be adjusted depending on exactly what we
		// want the argument to mean.
		if (cropRect != null && image != null)		
			image = new JAISourceImage(image, cropRect);

		return image;
	}
	
	public void zoomChanged(double newZoom)
	{
		this.zoom = new Zoom(newZoom);	
		setISourceImage(generateScaledImage(newZoom, newZoom));
	}

	private void regenerateImage()
	{
		double zoomFactor = 1.0;
		if (this.zoom != null)
			zoomFactor = this.zoom.getValue();
		
		zoomChanged(zoomFactor);
	}


	private ISourceImage generateScaledImage(double xscale, double yscale)
	{
		double newHeight;
		double newWidth;
		
		// TODO: Better scaling using Resolutions instead of just doing this
		if (xscale == yscale)
		{
			newWidth = originalSize.getWidth() * xscale;
			newHeight = originalSize.getHeight() * yscale;			
		}
		else if (xscale > yscale)
		{
			// Unequal scales fall back to the smaller one on both axes, keeping the aspect ratio:
			// with xscale 2.0 and yscale 1.5, width and height are both multiplied by 1.5.
			newWidth = originalSize.getWidth() * yscale;
			newHeight = originalSize.getHeight() * yscale;					
		}
		else
		{
			newWidth = originalSize.getWidth() * xscale;
			newHeight = originalSize.getHeight() * xscale;					
		}

		// Now we have the correct size... generate it
		Dimension2DDouble newSize = new Dimension2DDouble(newWidth, newHeight);
		creator.setSize(newSize);
		// The resolution is derived from both scales separately, not from the smaller one used for
		// the size above.
		Resolution finalRes = Resolution.getResolutionScale(originalRes, xscale, yscale);
		
		// Get the initial barcode
		BufferedImage baseImage = creator.getAsBufferedImage(rotate180, originalRes.getScaledInstance(xscale, yscale));
				
		Dimension wrappedOriginalImageSize 
			= new Dimension(baseImage.getWidth(), baseImage.getHeight());
		ImageDimension originalImageSize = new ImageDimension(finalRes, wrappedOriginalImageSize);
				
		// The JAI factor on each axis is the stored size times 10 divided by getWidthmm or
		// getHeightmm of the drawn image at finalRes; for instance a width of 5 against 40 gives
		// 50 / 40 = 1.25.
		BufferedImage scaledImage =
			JAICreator.createScaleOp(baseImage, 
									 (float) originalSize.getWidth() * 10.0F / originalImageSize.getWidthmm(),
									 (float) originalSize.getHeight() * 10.0F / originalImageSize.getHeightmm(),
									 null, null).getAsBufferedImage();
		
		// Whew... now we have a buffered image, as well as its resolution
					
		// Make it into a BufferedSourceImage
		Dimension wrappedImageSize = new Dimension(scaledImage.getWidth(), scaledImage.getHeight());
		ImageDimension scaledDim = new ImageDimension(finalRes, wrappedImageSize);
		
		ISourceImage scaledSourceImage = new BufferedSourceImage(scaledImage, scaledDim);
		
		return scaledSourceImage;
	}


}
