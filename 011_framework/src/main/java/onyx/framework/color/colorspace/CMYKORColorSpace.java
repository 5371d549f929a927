package onyx.framework.color.colorspace;

/**
 * The cyan, magenta, yellow, black, orange, red inks; see ProcessColorSpace.
 */
public class CMYKORColorSpace extends ProcessColorSpace
{
    public CMYKORColorSpace()
    {
        super(TYPE_CMYKOR, false, true, ColorUtils.ORANGE, ColorUtils.RED);
    }
}
