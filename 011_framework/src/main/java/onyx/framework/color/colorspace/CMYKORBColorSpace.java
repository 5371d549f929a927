package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange, red, blue inks; see ProcessColorSpace.
 */
public class CMYKORBColorSpace extends ProcessColorSpace
{
    public CMYKORBColorSpace()
    {
        super(TYPE_CMYKORB, false, true, ColorUtils.ORANGE, ColorUtils.RED, ColorUtils.BLUE);
    }
}
