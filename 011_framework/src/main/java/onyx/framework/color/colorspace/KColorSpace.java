package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

/**
 * Black ink alone. Components run from 0 to 1, as java.awt.Color takes them; from RGB the ink is
 * the complement of the luminance.
 */
public class KColorSpace extends OnxColorSpace
{
    private static final ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    public KColorSpace()
    {
        super(TYPE_K, 1);
    }

    @Override
    public float[] toRGB(float[] components)
    {
        float v = 1f - ColorUtils.clamp(components[0]);
        return new float[] { v, v, v };
    }

    @Override
    public float[] fromRGB(float[] rgb)
    {
        float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        return new float[] { ColorUtils.clamp(1f - luminance) };
    }

    @Override
    public float[] toCIEXYZ(float[] components)
    {
        return sRGB.toCIEXYZ(toRGB(components));
    }

    @Override
    public float[] fromCIEXYZ(float[] xyz)
    {
        return fromRGB(sRGB.fromCIEXYZ(xyz));
    }
}
