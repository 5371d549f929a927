package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange, blue inks; see ProcessColorSpace.
 */
public class CMYKOBColorSpace extends ProcessColorSpace
{
    public CMYKOBColorSpace()
    {
        super(TYPE_CMYKOB, false, true, ColorUtils.ORANGE, ColorUtils.BLUE);
    }
}
