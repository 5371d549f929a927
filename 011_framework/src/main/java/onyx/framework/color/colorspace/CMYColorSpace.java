package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

/**
 * The cyan, magenta, yellow inks; see ProcessColorSpace.
 */
public class CMYColorSpace extends ProcessColorSpace
{
    public CMYColorSpace()
    {
        super(ColorSpace.TYPE_CMY, false, false);
    }
}
