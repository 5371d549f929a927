package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, cyan, yellow channels; see ProcessColorSpace.
 */
public class RGBWCYColorSpace extends ProcessColorSpace
{
    public RGBWCYColorSpace()
    {
        super(TYPE_RGBWCY, true, true, ColorUtils.RED, ColorUtils.BLUE);
    }
}
