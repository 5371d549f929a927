/*
 * Turns each input image into an 8-bit CMYK image with an added alpha band and an ordered dither,
 * then composites those images at their placement points with one text annotation and displays the
 * result. The constructor does all the work, calling processImage once per source image before
 * building the composite. processImage also displays the input and each intermediate stage. main
 * supplies the inputs by reading image files named on the command line.
 */
package onyx.framework.media;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.SampleModel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.FormatDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.CMYKColorSpace;
import onyx.framework.media.jai.annotations.ImageAnnotation;
import onyx.framework.media.jai.annotations.TextAnnotation;
import onyx.framework.media.jai.operator.AnnotatorDescriptor;
import onyx.framework.pipeline.operations.OrderedDitherOperation;
import onyx.framework.utils.FontUtil;
import onyx.framework.utils.ImageUtil;
import onyx.framework.utils.JAICreator;
import onyx.framework.utils.Resolution;

/**
 * Composites a set of images into a single image using halftone patterns.
 */

public class HalfToneComposer
{
	/**
	 * The processed sources and the points array are both filled in iteration order, so the nth
	 * image is paired with the nth point by position alone.
	 */
	public HalfToneComposer(Collection<PlanarImage> images,
			Collection<Point> placementPoints)
	{
		//Process each image into a halftoned CMYK image
		Collection<PlanarImage> correctImages = new ArrayList<PlanarImage>();
		for(PlanarImage image : images)
		{
			correctImages.add(processImage(image));
		}
		//Composite the processed images at their points and add a text
		// annotation
		//Create the image layout for cmyk with a standard working size of 64
		int size = 4;
		ColorSpace cs = new CMYKColorSpace();
		int bits = 8;
		int[] bitdepth = new int[size];
		for(int i=0; i<size; i++)
		{
			bitdepth[i] = bits;
		}
		int transferType = DataBuffer.TYPE_BYTE;
		// Four bands of 8 bits each, no alpha and opaque, give a 32-bit byte-backed CMYK pixel;
		// the same layout is also built in processImage.
		ColorModel ccm = new ComponentColorModel(cs, bitdepth, 
				false, true, ColorModel.OPAQUE, transferType);
		SampleModel csm;
		csm = ccm.createCompatibleSampleModel(64,64);
		ImageLayout il = new ImageLayout();
		il.setColorModel(ccm);
		il.setSampleModel(csm);
		RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, il);
		//Count our set of points
		Point[] points = new Point[placementPoints.size()];
		int i=0;
		for(Point p : placementPoints)
		{
			points[i++] = p;
		}
		//Get a default font to attach
		Font f = FontUtil.getSystemFont();
		// The system font is rescaled to size 32 for the screen resolution before it is used for
		// the annotation text.
		f = FontUtil.getFont(f, 32, Resolution.getScreenResolution());
		//Add the text annotation
		String text = ActiveObjectDelegate$1.A_B_C_D("");
		ArrayList<Object> annotations = new ArrayList<Object>();
		// The annotation text goes in a 300 by 300 box whose corner is at (50, 50) in the
		// composite.
		Rectangle bounds = new Rectangle(50, 50, 300, 300);
		annotations.add(TextAnnotation.createTextAnnotation(text, bounds, f));
		PlanarImage resultImage = null;
		ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		pb.setSources(new Vector<PlanarImage>(correctImages));
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), points);
		pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);
		resultImage = JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pb, hints);
		ImageUtil.displayImage(resultImage, ActiveObjectDelegate$1.A_B_C_D(""));
	}
	
	/**
	 * Converts the image to CMYK, adds transparency and applies an ordered
	 * dither.
	 * @param image the image to process
	 * @return the dithered image
	 */
	private PlanarImage processImage(PlanarImage image)
	{
		ImageUtil.displayImage(image, ActiveObjectDelegate$1.A_B_C_D(""));
		//Create the image layout for cmyk with a standard working size of 64
		int size = 4;
		ColorSpace cs = new CMYKColorSpace();
		int bits = 8;
		int[] bitdepth = new int[size];
		for(int i=0; i<size; i++)
		{
			bitdepth[i] = bits;
		}
		int transferType = DataBuffer.TYPE_BYTE;
		ColorModel ccm = new ComponentColorModel(cs, bitdepth, 
				false, true, ColorModel.OPAQUE, transferType);
		SampleModel csm;
		csm = ccm.createCompatibleSampleModel(64,64);
		ImageLayout il = new ImageLayout();
		il.setColorModel(ccm);
		il.setSampleModel(csm);
		RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, il);
		RenderedOp resultImage;
		AnnotatorDescriptor.initialize();
		ParameterBlockJAI pb;
		// A source without exactly four bands is drawn at (0, 0) as an image annotation under the
		// CMYK layout hint. A four-band source is only reformatted to the byte transfer type with
		// the same hints.
		if(image.getSampleModel().getNumBands() != 4)
		{
			LinkedList<ImageAnnotation> annotations = new LinkedList<ImageAnnotation>();
			annotations.add(new ImageAnnotation(image, 0, 0));
			pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
			pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);
			resultImage = JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pb, hints);
		}
		else
		{
			pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
			pb.setSource(image, 0);
			pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), transferType);
			resultImage = FormatDescriptor.create(image, transferType, hints);
		}
		// The alpha band is added after the CMYK step, so the dither below receives the alpha band
		// along with the colour bands.
		resultImage = JAICreator.addTransparency(resultImage, null);
		ImageUtil.displayImage(resultImage, ActiveObjectDelegate$1.A_B_C_D(""));
		//Create a half-tone pattern image with the alpha band
		OrderedDitherOperation oh = new OrderedDitherOperation(1);
		oh.setSource(resultImage);
		resultImage = oh.getSink();
		ImageUtil.displayImage(resultImage, ActiveObjectDelegate$1.A_B_C_D(""));
		return resultImage;
	}
	
	public static void main(String[] args)
	{
		ArrayList<PlanarImage> images = new ArrayList<PlanarImage>();
		ArrayList<Point> points = new ArrayList<Point>();
		int count=0;
		// Paths that do not exist are skipped, and a read that throws prints the stack trace and
		// is skipped too. Only images that load move the offset on, so the third loaded image is
		// placed at (100, 100) whatever its argument position.
		for(String s : args)
		{
			File f = new File(s);
			if(f.exists())
			{
				RenderedOp op = null;
				try {op = ImageRead.read(f, null, null);}
				catch(IOException ioe) {ioe.printStackTrace();}
				if(op != null) 
				{
					images.add(op);
					points.add(new Point(count, count));
					count += 50;
				}
			}
		}
		new HalfToneComposer(images, points);
	}
}
