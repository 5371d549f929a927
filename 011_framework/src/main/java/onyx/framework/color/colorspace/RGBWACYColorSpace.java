package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, amber, cyan, yellow channels; see ProcessColorSpace.
 */
public class RGBWACYColorSpace extends ProcessColorSpace
{
    public RGBWACYColorSpace()
    {
        super(TYPE_RGBWACY, true, true, ColorUtils.ORANGE, ColorUtils.RED, ColorUtils.BLUE);
    }
}
