package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, red, green inks; see ProcessColorSpace.
 */
public class CMYKRGColorSpace extends ProcessColorSpace
{
    public CMYKRGColorSpace()
    {
        super(TYPE_CMYKRG, false, true, ColorUtils.RED, ColorUtils.GREEN);
    }
}
