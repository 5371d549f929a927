package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, red inks; see ProcessColorSpace.
 */
public class CMYKRColorSpace extends ProcessColorSpace
{
    public CMYKRColorSpace()
    {
        super(TYPE_CMYKR, false, true, ColorUtils.RED);
    }
}
