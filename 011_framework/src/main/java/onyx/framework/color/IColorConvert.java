package onyx.framework.color;

import java.awt.color.ColorSpace;

/**
 * Converts color components, each 0 to 255, from a color space into the converter's output space.
 */
public interface IColorConvert
{
    short[] convert(short[] components, ColorSpace colorSpace);

    ColorSpace getOutputColorSpace();
}
