package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, cyan channels; see ProcessColorSpace.
 */
public class RGBWCColorSpace extends ProcessColorSpace
{
    public RGBWCColorSpace()
    {
        super(TYPE_RGBWC, true, true, ColorUtils.RED);
    }
}
