/*
 * A registration-mark image that is rebuilt from its creator whenever the zoom or its data
 * changes. It keeps the mark's original size and resolution. generateScaledImage multiplies that
 * size by the scale factors, asks the creator for a bitmap in markColor on white, and wraps it
 * with a scaled resolution and a CutFile holding one mark at the image centre. zoomChanged scales
 * both axes by the zoom for display, while getPrintImage scales by the ratio of print to original
 * resolution.
 */
package onyx.cutters.valiani;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutter.CustomCutMark;
import onyx.core.source.BufferedSourceImage;
import onyx.core.sourceimage.ISourceImage;
import onyx.core.sourceimage.JAISourceImage;
import onyx.framework.ui.Zoom;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.Resolution;

public class ValianiMark extends CustomCutMark {
	private ValianiMarkCreator creator;
	private Dimension2D originalSize;
	private Resolution originalRes;
	private Color markColor;

	private Zoom zoom;

	public ValianiMark(ISourceImage image, ValianiMarkCreator creator,
			Dimension2D originalSize, Resolution originalRes, Color markColor,
			double zoom) {
		super(image);
		this.creator = creator;
		this.originalSize = originalSize;
		this.originalRes = originalRes;
		this.markColor = markColor;
		this.zoom = new Zoom(zoom);
		// Builds the displayed image right away so it matches the given zoom.
		regenerateImage();
	}

	/**
	 * Shares the other mark's creator, size, resolution and colour references; its source image is
	 * replaced at once by the regenerated one.
	 */
	public ValianiMark(ValianiMark valianiMark) {
		this(valianiMark.getISourceImage(), valianiMark.creator,
				valianiMark.originalSize, valianiMark.originalRes,
				valianiMark.markColor, valianiMark.zoom.getValue());
	}

	public void updateData(ISourceImage baseImage,
			ValianiMarkCreator valianiMarkCreator,
			Dimension2D dimension2d, Resolution resolution, Color clr, double z) {
		setISourceImage(baseImage);
		this.creator = valianiMarkCreator;
		this.originalSize = dimension2d;
		this.originalRes = resolution;
		this.markColor = clr;
		this.zoom = new Zoom(z);
		regenerateImage();
	}

	public ISourceImage getPrintImage(Resolution printRes, Rectangle printBounds) {
		// With original resolution 150 and print resolution 300 the scale is 2, so a 40 by 20
		// original yields an 80 by 40 bitmap.
		double scaleX = printRes.getResX() / originalRes.getResX();
		double scaleY = printRes.getResY() / originalRes.getResY();
		ISourceImage image = this.generateScaledImage(scaleX,
				scaleY);
		// The image is wrapped with the print bounds only when bounds were given and an image was
		// produced.
		if ((printBounds != null) && (image != null)) {
			image = new JAISourceImage(image, printBounds);
		}
		return image;
	}

	public void zoomChanged(double zoomValue) {
		this.zoom = new Zoom(zoomValue);
		this.setISourceImage(generateScaledImage(zoomValue, zoomValue));
	}

	private void regenerateImage() {
		double z;
		// Falls back to a zoom of 1.0 when no Zoom object is set.
		if (zoom == null) {
			z = 1.0;
		} else {
			z = this.zoom.getValue();
		}
		zoomChanged(z);
	}

	private ISourceImage generateScaledImage(double scaleX, double scaleY) {
		double w = originalSize.getWidth() * scaleX;
		double h = originalSize.getHeight() * scaleY;
		// The casts truncate, so a scaled width of 10.7 becomes 10 pixels.
		Dimension markSize = new Dimension((int) w, (int) h);
		BufferedImage markImage = creator.getBufferedImage(markSize, markColor,
				Color.WHITE, scaleX);

		// compute a new resolution for the new image
		// and create an imageDimension
		Resolution res = Resolution.getResolutionScale(originalRes, scaleX,
				scaleY);
		// The dimension comes from the bitmap the creator actually returned, not from the
		// requested markSize.
		Dimension d = new Dimension(markImage.getWidth(), markImage.getHeight());
		ImageDimension id = new ImageDimension(res, d);
		// create a cutFile with a registration mark on it
		CutFile cf = new CutFile();
		// The mark is placed at half the image's width and height in millimetres, which is its
		// centre.
		cf.addRegistrationMark(new CutRegMark(id.getWidthmm() / 2, id
				.getHeightmm() / 2, ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D("")));
		// create the buffered source image
		BufferedSourceImage image = new BufferedSourceImage(markImage, id, cf);
		return image;
	}
}
