package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, red, blue inks; see ProcessColorSpace.
 */
public class CMYKRBColorSpace extends ProcessColorSpace
{
    public CMYKRBColorSpace()
    {
        super(TYPE_CMYKRB, false, true, ColorUtils.RED, ColorUtils.BLUE);
    }
}
