package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

/**
 * The cyan, magenta, yellow, black inks; see ProcessColorSpace.
 */
public class CMYKColorSpace extends ProcessColorSpace
{
    public CMYKColorSpace()
    {
        super(ColorSpace.TYPE_CMYK, false, true);
    }
}
