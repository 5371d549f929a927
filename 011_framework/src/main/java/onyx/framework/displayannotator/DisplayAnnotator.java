/*
 * Paints an image and, over it, a list of annotations. addAnnotation appends to the list and
 * repaints; paintComponent draws the image first, then each annotation in the order added, so
 * later ones cover earlier ones.
 */
package onyx.framework.displayannotator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.media.jai.PlanarImage;
import javax.swing.JComponent;

import onyx.framework.media.jai.annotations.Annotation;

/**
 * Shows an image with annotations painted over it on screen, with the image's top left corner at the
 * component's origin.
 */
public class DisplayAnnotator extends JComponent
{
	private final PlanarImage image;
	private final List<Annotation> annotations = new ArrayList<Annotation>();

	public DisplayAnnotator(PlanarImage image)
	{
		this.image = image;
		// The preferred size is the image's own width and height.
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
	}

	public void addAnnotation(Annotation annotation)
	{
		annotations.add(annotation);
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		// An image whose bounds start at minX 100 is shifted 100 to the left, so its first pixel
		// lands at the origin.
		g2.drawRenderedImage(image, AffineTransform.getTranslateInstance(-image.getMinX(), -image.getMinY()));
		for (Annotation annotation : annotations)
			annotation.paint(g2);
		g2.dispose();
	}
}
