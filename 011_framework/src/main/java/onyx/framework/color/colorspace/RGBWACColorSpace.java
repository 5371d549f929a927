package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber, cyan channels; see ProcessColorSpace.
 */
public class RGBWACColorSpace extends ProcessColorSpace
{
    public RGBWACColorSpace()
    {
        super(TYPE_RGBWAC, true, true, ColorUtils.ORANGE, ColorUtils.RED);
    }
}
