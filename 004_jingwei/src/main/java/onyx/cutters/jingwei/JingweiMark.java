/*
 * A custom registration mark whose picture a JingweiMarkCreator draws at sizes scaled from the
 * size and resolution it was given. The constructors and updateData store these inputs and call
 * regenerateImage, which goes through zoomChanged to replace the shown image with one scaled by
 * the current zoom. getPrintImage instead scales by the ratio of print resolution to original
 * resolution, and can crop the result. Each generated image carries a cut file with one
 * registration mark at its centre.
 */
package onyx.cutters.jingwei;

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

@SuppressWarnings("serial")
public class JingweiMark extends CustomCutMark {
	private JingweiMarkCreator creator;
	private Dimension2D originalSize;
	private Resolution originalRes;
	private Color markColor;
	private Zoom zoom;
	
	public JingweiMark(ISourceImage image, JingweiMarkCreator creator,
			Dimension2D originalSize, Resolution originalRes, Color markColor,
			double zoomValue) {
		super(image);
		this.creator = creator;
		this.originalSize = originalSize;
		this.originalRes = originalRes;
		this.markColor = markColor;
		zoom = new Zoom(zoomValue);

		regenerateImage();
	}

	public JingweiMark(JingweiMark mark) {
		// Shares the other mark's creator, size, resolution and colour objects rather than copying
		// them, then draws its own image.
		this(mark.getISourceImage(), mark.creator, mark.originalSize,
				mark.originalRes, mark.markColor, mark.zoom.getValue());
	}
	
	public void updateData(ISourceImage image, JingweiMarkCreator creator,
			Dimension2D originalSize, Resolution originalRes, Color markColor,
			double zoomValue) {
		setISourceImage(image);
		this.creator = creator;
		this.originalSize = originalSize;
		this.originalRes = originalRes;
		this.markColor = markColor;
		zoom = new Zoom(zoomValue);
		
		regenerateImage();
	}
	
	@Override
	public ISourceImage getPrintImage(Resolution res, Rectangle r) {
		// For example, a print resolution of 600 against an original of 300 gives a factor of 2,
		// so a 40 by 20 original is drawn 80 by 40.
		ISourceImage im = generateScaledImage(res.getResX() / originalRes.getResX(), 
				res.getResY() / originalRes.getResY());
		// With a rectangle, the scaled image is cropped to it; with a null one, the whole image is
		// returned.
		if (r != null && im != null)
			im = new JAISourceImage(im, r);
		return im;
}

	@Override
	public void zoomChanged(double value) {
		zoom = new Zoom(value);

		// Both axes use the same zoom here, while print images can scale x and y separately.
		setISourceImage(generateScaledImage(value, value));
	}
	
	private void regenerateImage() {
		// Falls back to a zoom of 1.0 when none is set.
		zoomChanged(zoom == null ? 1.0d : zoom.getValue());
	}
	
	private ISourceImage generateScaledImage(double zoomX, double zoomY) {
		double width = (originalSize.getWidth() * zoomX);
		double height = (originalSize.getHeight() * zoomY);
	
		// The casts truncate, so a scaled width of 10.7 becomes 10 pixels.
		Dimension d = new Dimension((int)width, (int)height);

		BufferedImage dat =
			creator.getBufferedImage(d, markColor,
					Color.WHITE, zoomX);
		
		// Scaling the resolution by the same factors lets ImageDimension turn the pixel size into
		// millimetres, which places the centre mark.
		Resolution zoomRes =
			Resolution.getResolutionScale(originalRes, zoomX, zoomY);
		
		ImageDimension id =
			new ImageDimension(zoomRes, new Dimension(dat.getWidth(), dat
					.getHeight()));
		
		CutFile cutFile = new CutFile();
		// single registration mark at the centre of the image
		CutRegMark c = new CutRegMark(id.getWidthmm() / 2, id.getHeightmm() / 2, AmeidaCutJobSetting$1.A_B_C_D(""));
		
		cutFile.addRegistrationMark(c);
		
		BufferedSourceImage newImage = new BufferedSourceImage(dat, id, cutFile);
		
		return newImage;
	}
}
