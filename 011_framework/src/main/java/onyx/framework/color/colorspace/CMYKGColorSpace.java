package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, green inks; see ProcessColorSpace.
 */
public class CMYKGColorSpace extends ProcessColorSpace
{
    public CMYKGColorSpace()
    {
        super(TYPE_CMYKG, false, true, ColorUtils.GREEN);
    }
}
