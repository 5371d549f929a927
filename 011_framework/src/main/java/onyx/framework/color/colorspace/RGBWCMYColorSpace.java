package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, cyan, magenta, yellow channels; see ProcessColorSpace.
 */
public class RGBWCMYColorSpace extends ProcessColorSpace
{
    public RGBWCMYColorSpace()
    {
        super(TYPE_RGBWCMY, true, true, ColorUtils.RED, ColorUtils.GREEN, ColorUtils.BLUE);
    }
}
