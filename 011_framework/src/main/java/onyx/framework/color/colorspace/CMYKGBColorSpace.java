package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, green, blue inks; see ProcessColorSpace.
 */
public class CMYKGBColorSpace extends ProcessColorSpace
{
    public CMYKGBColorSpace()
    {
        super(TYPE_CMYKGB, false, true, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
