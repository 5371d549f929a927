package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange, green, blue inks; see ProcessColorSpace.
 */
public class CMYKOGBColorSpace extends ProcessColorSpace
{
    public CMYKOGBColorSpace()
    {
        super(TYPE_CMYKOGB, false, true, ColorUtils.ORANGE, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
