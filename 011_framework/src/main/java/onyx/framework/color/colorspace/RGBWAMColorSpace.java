package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber, magenta channels; see ProcessColorSpace.
 */
public class RGBWAMColorSpace extends ProcessColorSpace
{
    public RGBWAMColorSpace()
    {
        super(TYPE_RGBWAM, true, true, ColorUtils.ORANGE, ColorUtils.GREEN);
    }
}
