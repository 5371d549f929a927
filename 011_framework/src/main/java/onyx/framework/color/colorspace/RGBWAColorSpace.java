package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber channels; see ProcessColorSpace.
 */
public class RGBWAColorSpace extends ProcessColorSpace
{
    public RGBWAColorSpace()
    {
        super(TYPE_RGBWA, true, true, ColorUtils.ORANGE);
    }
}
