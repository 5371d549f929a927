package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, blue inks; see ProcessColorSpace.
 */
public class CMYKBColorSpace extends ProcessColorSpace
{
    public CMYKBColorSpace()
    {
        super(TYPE_CMYKB, false, true, ColorUtils.BLUE);
    }
}
