package onyx.core.source;

import java.awt.image.BufferedImage;

import onyx.core.cutfile.CutFile;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.utils.ImageDimension;

/**
 * An image held in memory. A mark may hand over the cut file that goes with it; that is taken but
 * not kept, as nothing asks for it.
 */
public class BufferedSourceImage implements ISourceImage
{
    private final BufferedImage image;
    private final ImageDimension dimension;

    public BufferedSourceImage(BufferedImage image, ImageDimension dimension)
    {
        this.image = image;
        this.dimension = dimension;
    }

    public BufferedSourceImage(BufferedImage image, ImageDimension dimension, CutFile cutFile)
    {
        this(image, dimension);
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
