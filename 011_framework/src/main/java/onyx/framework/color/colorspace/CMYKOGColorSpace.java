package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange, green inks; see ProcessColorSpace.
 */
public class CMYKOGColorSpace extends ProcessColorSpace
{
    public CMYKOGColorSpace()
    {
        super(TYPE_CMYKOG, false, true, ColorUtils.ORANGE, ColorUtils.GREEN);
    }
}
