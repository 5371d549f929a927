package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, yellow channels; see ProcessColorSpace.
 */
public class RGBWYColorSpace extends ProcessColorSpace
{
    public RGBWYColorSpace()
    {
        super(TYPE_RGBWY, true, true, ColorUtils.BLUE);
    }
}
