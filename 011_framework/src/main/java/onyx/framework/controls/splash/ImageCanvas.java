/*
 * A component whose preferred size is the image's size, painting the image at its top left corner.
 */
package onyx.framework.controls.splash;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Component that paints an image at its own size.
 */
public class ImageCanvas extends Component
{
	private Image image;

	public ImageCanvas(Image image)
	{
		this.image = image;
	}

	public Dimension getPreferredSize()
	{
		// While the size is still unknown the image reports -1, which is clamped to 0.
		return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
	}

	public void paint(Graphics g)
	{
		g.drawImage(image, 0, 0, this);
	}
}
