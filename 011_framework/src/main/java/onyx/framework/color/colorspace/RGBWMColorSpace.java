package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, magenta channels; see ProcessColorSpace.
 */
public class RGBWMColorSpace extends ProcessColorSpace
{
    public RGBWMColorSpace()
    {
        super(TYPE_RGBWM, true, true, ColorUtils.GREEN);
    }
}
