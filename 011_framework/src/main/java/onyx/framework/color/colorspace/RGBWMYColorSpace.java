package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, magenta, yellow channels; see ProcessColorSpace.
 */
public class RGBWMYColorSpace extends ProcessColorSpace
{
    public RGBWMYColorSpace()
    {
        super(TYPE_RGBWMY, true, true, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
