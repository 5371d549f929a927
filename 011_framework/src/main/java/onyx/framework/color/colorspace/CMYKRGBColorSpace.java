package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, red, green, blue inks; see ProcessColorSpace.
 */
public class CMYKRGBColorSpace extends ProcessColorSpace
{
    public CMYKRGBColorSpace()
    {
        super(TYPE_CMYKRGB, false, true, ColorUtils.RED, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
