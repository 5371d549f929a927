package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

/**
 * The red, green, blue channels; see ProcessColorSpace.
 */
public class RGBColorSpace extends ProcessColorSpace
{
    public RGBColorSpace()
    {
        super(ColorSpace.TYPE_RGB, true, false);
    }
}
