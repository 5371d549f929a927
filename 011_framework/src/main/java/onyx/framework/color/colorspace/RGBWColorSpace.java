package onyx.framework.color.colorspace;

/**
 * The red, green, blue, white channels; see ProcessColorSpace.
 */
public class RGBWColorSpace extends ProcessColorSpace
{
    public RGBWColorSpace()
    {
        super(TYPE_RGBW, true, true);
    }
}
