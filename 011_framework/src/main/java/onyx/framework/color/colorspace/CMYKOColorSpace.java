package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange inks; see ProcessColorSpace.
 */
public class CMYKOColorSpace extends ProcessColorSpace
{
    public CMYKOColorSpace()
    {
        super(TYPE_CMYKO, false, true, ColorUtils.ORANGE);
    }
}
