package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white, cyan, magenta channels; see ProcessColorSpace.
 */
public class RGBWCMColorSpace extends ProcessColorSpace
{
    public RGBWCMColorSpace()
    {
        super(TYPE_RGBWCM, true, true, ColorUtils.RED, ColorUtils.GREEN);
    }
}
