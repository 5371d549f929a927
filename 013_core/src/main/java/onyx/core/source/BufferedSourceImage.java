package onyx.core.source;

import java.awt.image.BufferedImage;

import onyx.core.cutfile.CutFile;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.utils.ImageDimension;

/**
 * An image held in memory, with the cut file that goes with it (a mark carries its registration
 * mark in one).
 */
public class BufferedSourceImage implements ISourceImage
{
    private final BufferedImage image;
    private final ImageDimension dimension;
    private final CutFile cutFile;

    public BufferedSourceImage(BufferedImage image, ImageDimension dimension)
    {
        this(image, dimension, null);
    }

    public BufferedSourceImage(BufferedImage image, ImageDimension dimension, CutFile cutFile)
    {
        this.image = image;
        this.dimension = dimension;
        this.cutFile = cutFile;
    }

    public BufferedImage getBufferedImage()
    {
        return image;
    }

    public ImageDimension getImageDimension()
    {
        return dimension;
    }

    /** @return the cut file that goes with the image, or null */
    public CutFile getCutFile()
    {
        return cutFile;
    }
}
