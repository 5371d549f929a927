package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber, yellow channels; see ProcessColorSpace.
 */
public class RGBWAYColorSpace extends ProcessColorSpace
{
    public RGBWAYColorSpace()
    {
        super(TYPE_RGBWAY, true, true, ColorUtils.ORANGE, ColorUtils.BLUE);
    }
}
