package onyx.core.sourceimage;

import java.awt.image.BufferedImage;

import onyx.framework.utils.ImageDimension;

/**
 * An image to print or preview, with its size and resolution.
 */
public interface ISourceImage
{
    BufferedImage getBufferedImage();

    ImageDimension getImageDimension();
}
