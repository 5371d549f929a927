package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber, magenta, yellow channels; see ProcessColorSpace.
 */
public class RGBWAMYColorSpace extends ProcessColorSpace
{
    public RGBWAMYColorSpace()
    {
        super(TYPE_RGBWAMY, true, true, ColorUtils.ORANGE, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
