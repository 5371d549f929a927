package onyx.core.sourceimage;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.media.jai.PlanarImage;

import onyx.framework.utils.ImageDimension;

/**
 * An image made by JAI, or a part cut out of another source image.
 */
public class JAISourceImage implements ISourceImage
{
    private final BufferedImage image;
    private final ImageDimension dimension;

    public JAISourceImage(PlanarImage image, ImageDimension dimension)
    {
        this.image = image.getAsBufferedImage();
        this.dimension = dimension;
    }

    /**
     * The part of the source image inside the rectangle (in the source image's pixels), clipped to
     * the image.
     *
     * @throws IllegalArgumentException when the rectangle lies outside the image
     */
    public JAISourceImage(ISourceImage source, Rectangle area)
    {
        BufferedImage whole = source.getBufferedImage();
        Rectangle r = area.intersection(new Rectangle(whole.getWidth(), whole.getHeight()));
        if (r.isEmpty())
            throw new IllegalArgumentException("The area " + area + " lies outside the image");
        this.image = whole.getSubimage(r.x, r.y, r.width, r.height);
        this.dimension = new ImageDimension(source.getImageDimension().getResolution(),
                new Dimension(image.getWidth(), image.getHeight()));
    }

    public BufferedImage getBufferedImage()
    {
        return image;
    }

    public ImageDimension getImageDimension()
    {
        return dimension;
    }
}
