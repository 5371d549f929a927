package onyx.framework.utils;

import com.sun.media.imageioimpl.common.PackedBandedColorModel;
import com.sun.media.imageioimpl.plugins.tiff.TIFFImageMetadata;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.metadata.IIOMetadata;
import javax.media.jai.ImageLayout;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderableOp;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.BandCombineDescriptor;
import javax.media.jai.operator.BandMergeDescriptor;
import javax.media.jai.operator.BinarizeDescriptor;
import javax.media.jai.operator.ColorConvertDescriptor;
import javax.media.jai.operator.ConstantDescriptor;
import javax.media.jai.operator.ConvolveDescriptor;
import javax.media.jai.operator.CropDescriptor;
import javax.media.jai.operator.ErodeDescriptor;
import javax.media.jai.operator.FormatDescriptor;
import javax.media.jai.operator.GradientMagnitudeDescriptor;
import javax.media.jai.operator.NullDescriptor;
import javax.media.jai.operator.RenderableDescriptor;
import javax.media.jai.operator.ScaleDescriptor;
import javax.media.jai.operator.ThresholdDescriptor;
import javax.media.jai.operator.TranslateDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.IColorCorrection;
import onyx.framework.color.IColorReplacer;
import onyx.framework.color.IColorToMonitorConvert;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.color.colorspace.RGBColorSpace;
import onyx.framework.media.jai.CacheManager;
import onyx.framework.media.jai.TIFFIIOMetadataAdapter;
import onyx.framework.media.jai.operator.AnnotatorDescriptor;
import onyx.framework.media.jai.operator.ColorManipulationDescriptor;
import onyx.framework.media.jai.operator.ConvertToMonitorDescriptor;
import onyx.framework.media.jai.operator.NotThisColorDescriptor;
import onyx.framework.ui.OnyxApp;

/**
 * This class provides a number of methods that wrap the JAI operations, making
 * it easier to execute them in a number of ways. Default parameters are
 * available, so only relevant parameters need to be supplied to methods.
 */
public class JAICreator {

	static {
		AnnotatorDescriptor.initialize();
		NotThisColorDescriptor.initialize();
		ConvertToMonitorDescriptor.initialize();
		ColorManipulationDescriptor.initialize();
	}

	/**
	 * Applies a scale operation with the given scale factors and returns the
	 * result of the scale operation as a Renderable image
	 * 
	 * @param im
	 * @param scaleX
	 * @param scaleY
	 */
	public static RenderableOp createScaleOp(final RenderableOp im,
			final float scaleX, final float scaleY, Interpolation interp,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if (interp == null) {
			interp = Interpolation.getInstance(Interpolation.INTERP_BICUBIC_2);
		}
		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0); // Creates a source param
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleX);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleY);
		// Attach translateX
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach translateY
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach the interpolation
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), interp);

		return ScaleDescriptor.createRenderable(im, scaleX, scaleY, 0f, 0f, interp, hints);
	}

	/**
	 * Applies a scale operation with the given scale factors and returns the
	 * result of the scale operation as a Rendered image
	 * 
	 * @param im
	 * @param scaleX
	 * @param scaleY
	 */
	public static RenderedOp createScaleOp(final RenderedImage im,
			final float scaleX, final float scaleY, Interpolation interp,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if (interp == null) {
			interp = Interpolation.getInstance(Interpolation.INTERP_NEAREST);
		}
		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0); // Creates a source param
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleX);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleY);
		// Attach translateX
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach translateY
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach the interpolation
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), interp);

		return ScaleDescriptor.create(im, scaleX, scaleY, 0f, 0f, interp, hints);
	}

	/**
	 * Uses the images dimensions and the target size to apply a scale
	 * operation, and to return the result of the scale operation as a Rendered
	 * image
	 * 
	 * @param im
	 * @param width
	 * @param height
	 */
	public static RenderedOp createScaleOp(final RenderedImage im,
			int width, int height, Interpolation interp, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if (interp == null) {
			interp = Interpolation.getInstance(Interpolation.INTERP_NEAREST);
		}
		// this is what we must do to get the scale values.
		final float scaleX = width
				/ (float) im.getWidth();
		final float scaleY = height
				/ (float) im.getHeight();

		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0); // Creates a source param
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleX);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleY);
		// Attach translateX
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach translateY
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach the interpolation
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), interp);
		return ScaleDescriptor.create(im, scaleX, scaleY, 0f, 0f, interp, hints);
	}

	/**
	 * Uses the ratio of the target and source resolutions to apply a scale
	 * operation, and to return the result of the scale operation as a Rendered
	 * image
	 * 
	 * @param im
	 * @param source
	 * @param target
	 */
	public static RenderedOp createScaleOp(final RenderedImage im,
			Resolution source, Resolution target, Interpolation interp, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if (interp == null) {
			interp = Interpolation.getInstance(Interpolation.INTERP_NEAREST);
		}
		// this is what we must do to get the scale values.
		final float scaleX = (float) (target.getResX() / source.getResX());
		final float scaleY = (float) (target.getResY() / source.getResY());

		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0); // Creates a source param
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleX);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), scaleY);
		// Attach translateX
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach translateY
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach the interpolation
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), interp);

		return ScaleDescriptor.create(im, scaleX, scaleY, 0f, 0f, interp, hints);
	}

	/**
	 * Uses the images dimensions and the target dimension to apply a uniform
	 * scale operation, and to return the result of the scale operation as a
	 * Rendered image
	 * 
	 * @param im
	 * @param dim
	 */
	public static RenderedOp createScaleOp(final RenderedImage im,
			Dimension dim, Interpolation interp, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		if (interp == null) {
			interp = Interpolation.getInstance(Interpolation.INTERP_NEAREST);
		}

		// we must do to get the scale values.
		final double scaleX = dim.width / (double) im.getWidth();
		final double scaleY = dim.height / (double) im.getHeight();
		// get the smallest of the two scale values
		final double scale = Math.min(scaleY, scaleX);

		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0); // Creates a source param
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), (float) scale);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), (float) scale);
		// Attach translateX
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach translateY
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0f);
		// Attach the interpolation
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), interp);
		return ScaleDescriptor.create(im, (float) scale, (float) scale, 0f, 0f, interp, hints);
	}

	/**
	 * Create a JAI Crop operation for the supplied parameters, and return the
	 * response of the operation as a RenderedImage
	 * 
	 * @param im
	 * @param r
	 * @param hints
	 */
	public static RenderedOp createCropOp(PlanarImage im, final Rectangle r,
			RenderingHints hints) {
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		Rectangle clipTo = r;
		if (clipTo.width == 0) {
			clipTo.width = 1;
		}
		if (clipTo.height == 0) {
			clipTo.height = 1;
		}
		// scale the image up if the crop region reaches beyond it
		if (im.getWidth() < clipTo.width + clipTo.x
				|| im.getHeight() < clipTo.height + clipTo.y) {
			im = createScaleOp(im, clipTo.width + clipTo.x, clipTo.height
					+ clipTo.y, null, hints);

		}
		Rectangle bounds = im.getBounds();
		float x = bounds.x + clipTo.x;
		float y = bounds.y + clipTo.y;
		float w = clipTo.width;
		float h = clipTo.height;
		if (w > bounds.width) {
			w = bounds.width;
		}
		if (h > bounds.height) {
			h = bounds.height;
		}
		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSource(im, 0);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), x);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), y);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), w);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), h);
		return CropDescriptor.create(im, x, y, w, h, hints);
	}

	public static RenderedOp createCropOp(PlanarImage sourceImage,
			double percentX, double percentY, double percentWidth,
			double percentHeight, RenderingHints hints) {
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		Rectangle r = new Rectangle();
		r.x = (int) (sourceImage.getWidth() * percentX);
		r.y = (int) (sourceImage.getHeight() * percentY);
		r.width = (int) (sourceImage.getWidth() * percentWidth);
		r.height = (int) (sourceImage.getHeight() * percentHeight);

		return createCropOp(sourceImage, r, hints);
	}

	/**
	 * Crops the rectangle specified by x,y,width,height and returns the result
	 * of the crop operation
	 * 
	 * @param sourceImage
	 * @param pDim
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static RenderedOp createCropOp(final PlanarImage sourceImage,
			final ImageDimension pDim, final int x, final int y,
			final int width, final int height, RenderingHints hints) {
		return createCropOp(sourceImage, getPixelRectangle(pDim, x, y, width,
				height), hints);
	}

	public static RenderedOp createCropOp(PlanarImage sourceImage,
			ImageDimension pClipResolution, Rectangle rectangle,
			RenderingHints hints) {

		return createCropOp(sourceImage, getPixelRectangle(pClipResolution,
				rectangle.x, rectangle.y, rectangle.width, rectangle.height),
				hints);
	}

	/**
	 * Crops the rectangle specified by x,y,width,height and returns the result
	 * of the crop operation
	 * 
	 * @param sourceImage
	 * @param pRes
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static RenderedOp createCropOp(PlanarImage sourceImage,
			Resolution pRes, int x, int y, int width, int height,
			RenderingHints hints) {
		return createCropOp(sourceImage, getPixelRectangle(pRes, x, y, width,
				height), hints);
	}

	/**
	 * Crops the rectangle specified by x,y,width,height and returns the result
	 * of the crop operation
	 * 
	 * @param sourceImage
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static RenderedOp createCropOp(final PlanarImage sourceImage,
			final int x, final int y, final int width, final int height,
			RenderingHints hints) {
		return createCropOp(sourceImage, new Rectangle(x, y, width, height),
				hints);
	}

	public static RenderableOp createCropOp(RenderableOp sourceImage, float x,
			float y, float width, float height, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(sourceImage, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), x);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), y);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), width);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), height);

		return CropDescriptor.createRenderable(sourceImage, x, y, width, height, hints);
	}

	/**
	 * Create a JAI renderable Operation for the supplied parameters, and return
	 * the response of the operation as a RenderableOp.
	 * 
	 * @param sourceImage
	 */
	public static RenderableOp createRenderableOp(
			final RenderedImage sourceImage, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		final ParameterBlockJAI pb = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		int size = 1000;
		try {
			String prop = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D(""),
					ActiveObjectDelegate$1.A_B_C_D(""));
			size = Integer.parseInt(prop);
		} catch (NumberFormatException e1) {
			// fail quietly, we have default
		}
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), size);
		pb.setSource(sourceImage, 0);

		return RenderableDescriptor.createRenderable(sourceImage, null, size, null, null, null, hints);

	}

	/**
	 * Create a Rectangle that will contain the right origin x,y and width,height
	 * pixel dimensions for the given rectangle of the given image dimension
	 * source.
	 * 
	 * @param pClipDimensions
	 *            <code>ImageDimension</code> to generate a clip rectangle for.
	 * @param x
	 *            x coordinate of the point of origin of the clip region, in
	 *            source image dimension coordinates.
	 * @param y
	 *            y coordinate of the point of origin of the clip region, in
	 *            source image dimension coordinates.
	 * @param width
	 *            width of the clip region, in source image dimension
	 *            coordinates.
	 * @param height
	 *            height of the clip region, in source image dimension
	 *            coordinates.
	 * @return Rectangle of the same clip size in pixel coordinates.
	 */
	public static Rectangle getPixelRectangle(ImageDimension pClipDimensions,
			int x, int y, int width, int height) {
		// locate an x,y region bounds for specified clipping dimensions
		Resolution resolution = pClipDimensions.getResolution();
		double xRes = resolution.getResX();
		double yRes = resolution.getResY();
		// convert hundredths of a millimetre to pixels
		int xOrig = (int) Math.round((xRes * x) / 2540.0);
		int yOrig = (int) Math.round((yRes * y) / 2540.0);
		int widthPixels = (int) Math
				.round((xRes * width) / 2540.0);
		int heightPixels = (int) Math
				.round((yRes * height) / 2540.0);

		Rectangle rect = new Rectangle(xOrig, yOrig, widthPixels, heightPixels);
		return rect;
	}

	/**
	 * Create a Rectangle that will contain the right origin x,y and width,height
	 * pixel dimensions for the given rectangle of the given resolution source.
	 * 
	 * @param pClipResolution
	 *            <code>Resolution</code> to generate a clip rectangle for.
	 * @param x
	 *            x coordinate of the point of origin of the clip region, in
	 *            source image dimension coordinates.
	 * @param y
	 *            y coordinate of the point of origin of the clip region, in
	 *            source image dimension coordinates.
	 * @param width
	 *            width of the clip region, in source image dimension
	 *            coordinates.
	 * @param height
	 *            height of the clip region, in source image dimension
	 *            coordinates.
	 * @return Rectangle of the same clip size in pixel coordinates.
	 */
	public static Rectangle getPixelRectangle(Resolution pClipResolution,
			int x, int y, int width, int height) {
		// locate an x,y region bounds for specified clipping dimensions
		int xOrig = pClipResolution.mm2PixelsX(x);
		int yOrig = pClipResolution.mm2PixelsY(y);
		int widthPixels = pClipResolution.mm2PixelsX(width);
		int heightPixels = pClipResolution.mm2PixelsY(height);

		Rectangle rect = new Rectangle(xOrig, yOrig, widthPixels, heightPixels);
		return rect;
	}

	/**
	 * Perform a JAI gradientMagnitude operation.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @param kJAIX
	 *            gradient X <code>KernelJAI</code>
	 * @param kJAIY
	 *            gradient Y <code>KernelJAI</code>
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp gradientMagnitude(RenderedImage image,
			KernelJAI kJAIX, KernelJAI kJAIY, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock;

		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kJAIX);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kJAIY);

		return GradientMagnitudeDescriptor.create(image, kJAIX, kJAIY, hints);

	}
	
	/**
	 * Perform a JAI Gradient Magnitude Sobel operation
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp gradientMagnitude_Sobel(RenderedImage image,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		return gradientMagnitude(image,
				KernelJAI.GRADIENT_MASK_SOBEL_HORIZONTAL,
				KernelJAI.GRADIENT_MASK_SOBEL_VERTICAL, hints);
	}

	/**
	 * Perform a JAI gradientMagnitude Frei-Chen Edge Detector
	 * convolution.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp gradientMagnitude_FreiChen(RenderedImage image,
			RenderingHints hints) {

		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		float[] kDataX = { 1, 0, -1, 1.414f, 0, -1.414f, 1, 0, -1 };
		float[] kDataY = { -1, -1.414f, -1, 0, 0, 0, 1, 1.414f, 1 };

		KernelJAI kJAIX = new KernelJAI(3, 3, kDataX);
		KernelJAI kJAIY = new KernelJAI(3, 3, kDataY);

		return gradientMagnitude(image, kJAIX, kJAIY, hints);
	}

	/**
	 * Perform a JAI gradientMagnitude Roberts Edge Detector
	 * convolution.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp gradientMagnitude_Roberts(RenderedImage image,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		float[] kDataX = { 0, 1, -1, 0 };
		float[] kDataY = { 1, 0, 0, -1 };

		KernelJAI kJAIX = new KernelJAI(2, 2, kDataX);
		KernelJAI kJAIY = new KernelJAI(2, 2, kDataY);

		return gradientMagnitude(image, kJAIX, kJAIY, hints);
	}

	/**
	 * Perform a JAI Convolution with a 5x5 gaussian kernel.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @param divisor
	 *            value every kernel entry is divided by.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp gaussianBlur(RenderedImage image, double divisor,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		float[] kData = { 1, 4, 7, 4, 1, 4, 16, 26, 16, 4, 7, 26, 41, 26, 7, 4,
				16, 26, 16, 4, 1, 4, 7, 4, 1 };
		float[] kDataScaled = new float[kData.length];
		float denom = (float) divisor;
		for (int i = 0; i < kData.length; ++i) {
			kDataScaled[i] = kData[i] / denom;
		}
		KernelJAI kJAI = new KernelJAI(5, 5, kDataScaled);

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kJAI);
		return ConvolveDescriptor.create(image, kJAI, hints);
	}

	/**
	 * Convert source image to a grey scale image.
	 * 
	 * @param image
	 *            <code>RenderedOp</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp toGreyScale(RenderedImage image,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		double[][] coeff_RGB = { { 0.33, 0.34, 0.33, 0 } };
		double[][] coeff_ARGB = { { 0.25, 0.25, 0.25, 0.25, 0 } };

		double[][] conv = null;

		// single band images need no band combine
		if (image.getSampleModel().getNumBands() == 1) {
			return NullDescriptor.create(image, hints);
		}

		if ((image.getSampleModel().getNumBands() == 4)) {
			conv = coeff_ARGB;
		} else if (image.getSampleModel().getNumBands() == 3) {
			conv = coeff_RGB;
		} else {
			conv = new double[1][image.getSampleModel().getNumBands() + 1];
			for (int ii = 0; ii < image.getSampleModel().getNumBands(); ii++) {
				conv[0][ii] = (1.0 / image.getSampleModel().getNumBands());
			}
		}
		return BandCombineDescriptor.create(image, conv, hints);
	}

	/**
	 * Perform a JAI Erode Operation.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp erode(RenderedImage image, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		float[] kData = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

		KernelJAI kJAI = new KernelJAI(3, 3, kData);

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), kJAI);
		return ErodeDescriptor.create(image, kJAI, hints);
	}

	/**
	 * Perform a JAI Binarize Operation.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp binarize(RenderedImage image, double threshold,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), threshold);
		return BinarizeDescriptor.create(image, threshold, hints);
	}

	/**
	 * Perform a JAI Null Operation, will apply a hint to an image.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp createNullOp(RenderedImage image,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		return NullDescriptor.create(image, hints);
	}

	/**
	 * Create a JAI Constant Operation, and convert the result to the data type
	 * of the sample model in the image layout hint, or to byte if there is none.
	 * 
	 * 
	 * @param width
	 *            width of created <code>Raster</code> for the operation result.
	 * @param height
	 *            height of created <code>Raster</code> for the operation result.
	 * @param bandValues
	 *            values created <code>Raster</code> for the operation result <code>RenderedOp</code> result.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp createConstantOp(float width, float height,
			Number[] bandValues, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), width);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), height);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), bandValues);

		// we might not have the requested data type, use the constant op to
		// generate a format op that will pass in a format if necessary
		RenderedOp constantOp = ConstantDescriptor
				.create(width, height, bandValues, hints);

		// ensure created image of requested type
		int dataType = DataBuffer.TYPE_BYTE;
		ImageLayout iLayout = (ImageLayout) hints
				.get(JAI.KEY_IMAGE_LAYOUT);
		if (iLayout != null) {
			SampleModel sm = iLayout.getSampleModel(null);
			if (sm != null) {
				dataType = sm.getDataType();
			}
		}
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(constantOp, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), dataType);
		constantOp = FormatDescriptor.create(constantOp, dataType, hints);
		return constantOp;
	}

	/**
	 * Create a JAI Color Manipulation Operation.
	 * 
	 * @param image
	 *            source image.
	 * @param replacer
	 *            replacer that will replace source colors with output colors.
	 * @param correction
	 *            color corrector.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp createColorManipOp(RenderedImage image,
			IColorReplacer replacer, IColorCorrection correction,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""),
				replacer);
		paramBlock.setParameter(
				ActiveObjectDelegate$1.A_B_C_D(""), correction);
		return JAI.create(ActiveObjectDelegate$1.A_B_C_D(""),
				paramBlock, hints);
	}

	/**
	 * Convert source image to a RGB color image.
	 * 
	 * @param image
	 *            <code>RenderedOp</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp convertToRGB(final RenderedImage image,
			RenderingHints hints) {

		return convertToColorSpace(image, new RGBColorSpace(), hints);
	}

	/**
	 * Convert source image to the specified color space.
	 * 
	 * @param image
	 *            <code>RenderedOp</code> to perform the operation on.
	 * @return <code>RenderedOp</code> result.
	 */
	public static RenderedOp convertToColorSpace(final RenderedImage image,
			final ColorSpace colorSpace, RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		RenderedOp result = null;

		ImageLayout layout = new ImageLayout();
		ColorModel srcColorModel = image.getColorModel();

        ComponentColorModel destColorModel = new ComponentColorModel(colorSpace,
                srcColorModel.hasAlpha(), srcColorModel.isAlphaPremultiplied(),
                srcColorModel.getTransparency(), srcColorModel.getTransferType());
		layout.setColorModel(destColorModel);
		layout.setSampleModel(destColorModel.createCompatibleSampleModel(64,
				64));

		if (hints != null) {
			// a copy, so the caller's hints keep no layout
			hints = (RenderingHints) hints.clone();
			hints.add(new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout));
		} else {
			hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);
		}
		RenderingHints cacheHints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		hints.add(cacheHints);
        
		ParameterBlockJAI paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
        
		if (destColorModel.hasAlpha() && colorSpace.isCS_sRGB()) {
			paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""),
					new Number[] { 255 });
		}

		result = ColorConvertDescriptor.create(image, destColorModel, hints);
		return result;
	}

	/**
	 * Applies a soft proof with <code>convert</code> when soft proofing is
	 * enabled and the source colorspace of <code>convert</code> matches the
	 * colorspace of <code>image</code>; otherwise the image is returned,
	 * converted to RGB when no soft proof is possible at all.
	 * 
	 * @param image
	 *            source <code>RenderedImage</code> with any image colorspace.
	 * @param convert
	 *            <code>IColorToMonitorConvert</code> converter.
	 * @param usesTranparent
	 *            boolean true if image has alpha channel or soft mask.
	 * @param hints
	 *            <code>RenderingHints</code>
	 * @return result <code>RenderedOp</code> after applying softProof if
	 *         warranted.
	 */
	public static RenderedOp applySoftProof(RenderedImage image,
			IColorToMonitorConvert convert, boolean usesTranparent,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		RenderedOp result = null;

		// there is nothing to convert without an image
		if (image == null) {
			return null;
		}

		if (convert == null
				|| (Boolean.parseBoolean(OnyxApp.getProperty(
						ActiveObjectDelegate$1.A_B_C_D(""),
						Boolean.toString(true))) == false)) {
			if (usesTranparent) {
				// no soft proof, add transparency if necessary
				result = addTransparency(convertToRGB(image, hints), hints);
			} else {
				result = convertToRGB(image, hints);
			}
		} else {
			ColorSpace imageColorSpace;

			imageColorSpace = convert.getSourceColorSpace();

			if ((imageColorSpace != null)
					&& !imageColorSpace.equals(image.getColorModel()
							.getColorSpace())) {
				if (usesTranparent) {
					// no soft proof, add transparency if necessary
					result = addTransparency(image, hints);
				} else {
					result = (RenderedOp) image;
				}
			} else if (usesTranparent) {
				result = convertToMonitorColorTransparency(image, convert, hints);
			} else {
				result = convertToMonitorColor(image, convert, hints);
			}
		}
		return result;
	}

	/**
	 * Use <code>convert</code> to create a RenderedOp.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> to perform the operation on.
	 * @param convert
	 *            <code>IColorToMonitorConvert</code> to convert image colors
	 *            to defined Monitor colors.
	 * @param hints
	 *            <code>RenderingHints</code> may be null.
	 * @return <code>RenderedOp</code> result.
	 */
	private static RenderedOp convertToMonitorColor(
			final RenderedImage image, final IColorToMonitorConvert convert,
			RenderingHints hints) {
		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(
				ActiveObjectDelegate$1.A_B_C_D(""), convert);
		return JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), paramBlock, hints);

	}

	/**
	 * Converts <code>image</code> to monitor colors with <code>convert</code>
	 * and merges a transparency mask of <code>image</code> into the result.
	 * 
	 * @param image
	 *            source <code>RenderedImage</code> with any image colorspace.
	 * @param convert
	 *            <code>IColorToMonitorConvert</code> converter.
	 * @param hints
	 *            <code>RenderingHints</code>
	 * @return result <code>RenderedOp</code>, or null if the image has no
	 *         sample model or color model.
	 */
	private static RenderedOp convertToMonitorColorTransparency(
			RenderedImage image, IColorToMonitorConvert convert,
			RenderingHints hints) {

		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		// if we can't do this don't bother.
		if (image.getSampleModel() == null || image.getColorModel() == null) {
			return null;
		}

		RenderedOp mask = createTransparencyMask(image, hints);

		ParameterBlockJAI paramBlock = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(
				ActiveObjectDelegate$1.A_B_C_D(""), convert);

		RenderedOp converted = convertToMonitorColor(image, convert, hints);

		return mergeImageTransparency(converted, mask, hints);
	}

	public static RenderedOp addTransparency(final RenderedImage image,
			RenderingHints hints) {

		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		// if we can't do this don't bother.
		if (image.getSampleModel() == null || image.getColorModel() == null) {
			return null;
		}

		RenderedOp mask = createTransparencyMask(image, hints);

		return mergeImageTransparency(image, mask, hints);
	}

	public static RenderedOp createThreshold(
			final RenderedImage image,
			final double[] lows,
			final double[] highs,
			final double[] values, RenderingHints hints) {

		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		ParameterBlockJAI paramBlock = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), lows);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), highs);
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), values);
		return ThresholdDescriptor.create(image, lows, highs, values, hints);

	}

	/**
	 * Move an image from its current min x and y offset to the given pMinX,pMinY
	 * 
	 * @param pImage
	 *            to translate
	 * @param pMinX
	 *            new minimum X value.
	 * @param pMinY
	 *            new minimum Y value.
	 * @return RenderedOp of image that has a new origin of pMinX,pMinY.
	 */
	public static RenderedOp moveOriginTo(final RenderedImage pImage,
			int pMinX, int pMinY, RenderingHints pHints) {

		if (pMinX == pImage.getMinX() && pMinY == pImage.getMinY()) {
			return (RenderedOp) pImage;
		}

		// ensure that hints has some content: force creation.
		if (pHints == null) {
			pHints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		RenderedOp r;

		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(pImage, 0); // Source image
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), new Float(
				pMinX - pImage.getMinX()));
		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), new Float(
				pMinY - pImage.getMinY()));
		r = TranslateDescriptor.create(pImage, (float) (pMinX - pImage.getMinX()), (float) (pMinY - pImage.getMinY()), null, pHints);

		return r;

	}

	/**
	 * Create a transparency mask for <code>image</code>, which must have color
	 * model and sample model present.
	 * 
	 * @param image
	 *            <code>RenderedImage</code> image that is to have a transparency
	 *            mask generated.
	 * @param hints
	 *            <code>RenderingHints</code> may be null.
	 * @return <code>RenderedOp</code> result that will be applied to an image
	 *         as its mask.
	 */

	private static RenderedOp createTransparencyMask(RenderedImage image,
			RenderingHints hints) {

		// ensure that hints has some content: force creation.
		if (hints == null) {
			hints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		// we must have good color and samplemodel values.
		if (image.getSampleModel() == null || image.getColorModel() == null) {
			return null;
		}

		// transparent color is white (255) for sRGB, 0 otherwise
		boolean standardColorSpace = image.getColorModel().getColorSpace()
				.isCS_sRGB();

		int transparentBands = image.getColorModel().getNumComponents();

		List<Object> transparencyValue = new ArrayList<Object>();

		for (int m = 0; m < transparentBands; m++) {
			if (!standardColorSpace) {
				transparencyValue.add(Integer.valueOf(0));
			} else {
				transparencyValue.add(Integer.valueOf(255));
			}

		}
		// Exclude any pixel colors that are not similar to transparentColor
		NotThisColorDescriptor.initialize();

		ParameterBlockJAI paramBlockTransparency = new ParameterBlockJAI(
				ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlockTransparency.setSource(image, 0);
		paramBlockTransparency.setParameter(
				ActiveObjectDelegate$1.A_B_C_D(""), transparencyValue);

		RenderedOp result = JAI.create(ActiveObjectDelegate$1.A_B_C_D(""),
				paramBlockTransparency, hints);

		result = NullDescriptor.create(result, null);
		return result;
	}

	/**
	 * Build a new image that has a transparency mask. 
	 * @param image
	 *            <code>RenderedImage</code> image to receive a transparency
	 *            <code>mask</code> from <code>mask</code> stream.
	 * @param mask
	 *            <code>RenderedImage</code> mask to be applied to
	 *            <code>image</code>.
	 * @param hints
	 *            <code>RenderingHints</code> may be null.
	 * @return <code>RenderedOp</code> image with the mask as alpha band, or
	 *         null on failure.
	 */
	private static RenderedOp mergeImageTransparency(RenderedImage image,
			RenderedImage mask, RenderingHints hints) {

		ColorSpace sourceColorSpace = null;
		ColorModel sourceColorModel = image.getColorModel();
		if (sourceColorModel != null) {
			sourceColorSpace = sourceColorModel.getColorSpace();
		}

		if (sourceColorSpace == null) {
			ErrorLog.getInstance().logError(
					ActiveObjectDelegate$1.A_B_C_D(""));
			return null;
		}
		// the mask must be a single band image
		if (mask.getSampleModel().getNumBands() != 1) {
			ErrorLog.getInstance().logError(
					ActiveObjectDelegate$1.A_B_C_D(""));
			return null;
		}

		RenderedOp result = BandMergeDescriptor.create(
				image, mask, null);

		int[] sampleSize = result.getSampleModel().getSampleSize();
		int transferType = result.getSampleModel().getDataType();

		sourceColorModel = new ComponentColorModel(sourceColorSpace,
				sampleSize, true, // alpha
				false, // not premultiplied
				Transparency.TRANSLUCENT, transferType);
		return doFormat(result, sourceColorModel, sourceColorModel.createCompatibleSampleModel(64, 	64),
				hints);
	}

	public static RenderedOp doFormat(RenderedImage image,
			ColorModel colorModel, SampleModel sampleModel,
			RenderingHints hints) {

		ImageLayout layout = new ImageLayout();
		layout.setColorModel(colorModel);
		layout.setSampleModel(sampleModel);
		RenderingHints hints2;
		if (hints == null) {
			hints2 = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);
		} else {
			hints2 = (RenderingHints) hints.clone();
			hints2.add(new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout));
		}
		ParameterBlockJAI paramBlock;
		paramBlock = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		paramBlock.setSource(image, 0);

		paramBlock.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), sampleModel
				.getDataType());
		return FormatDescriptor.create(image, sampleModel.getDataType(), hints2);
	}

	/**
	 * If the image carries TIFF metadata and its color space is not already an
	 * onyx color space, reformat it with a color model built from the TIFF
	 * color space and bits per sample.
	 * 
	 * @param sourceImage
	 * @return the reformatted image, or <code>sourceImage</code> unchanged.
	 */
	public static RenderedOp applyTIFFColorSpace(RenderedOp sourceImage) {
		IIOMetadata tiffMetadata = null;
		ColorSpace existingColorSpace = sourceImage.getColorModel() != null ? sourceImage
				.getColorModel().getColorSpace() : null;

		// some properties need special processing
		if (existingColorSpace != null
		// not already Onx
				&& !(existingColorSpace instanceof OnxColorSpace)) {
			Object property = sourceImage.getProperty(ActiveObjectDelegate$1.A_B_C_D(""));
			if (property != Image.UndefinedProperty) {
				tiffMetadata = (IIOMetadata) property;
			}

			if (tiffMetadata instanceof TIFFImageMetadata) {
				TIFFIIOMetadataAdapter meta = new TIFFIIOMetadataAdapter(tiffMetadata);
				ColorSpace tiffColorSpace = TiffUtils.getTIFFColorSpace(meta);

				ColorModel cm = null;
				if (sourceImage.getColorModel() instanceof PackedBandedColorModel) {
					cm = new PackedBandedColorModel(tiffColorSpace, meta
							.getTIFFBitsPerSample());
				} else {
					int[] cmSize = new int[meta.getTIFFSamplesPerPixel()];
					for (int i = 0; i < cmSize.length; i++) {
						cmSize[i] = meta.getTIFFBitsPerSample();
					}
					
					cm = new ComponentColorModel(tiffColorSpace, cmSize,
							sourceImage.getColorModel().hasAlpha(),
							sourceImage.getColorModel().isAlphaPremultiplied(),
							sourceImage.getColorModel().getTransparency(),
							sourceImage.getColorModel().getTransferType());					
				}
				SampleModel sampleModel = cm.createCompatibleSampleModel(64,
						64);
				sourceImage = doFormat(sourceImage, cm, sampleModel, null);

			}
		}
		return sourceImage;
	}
}
