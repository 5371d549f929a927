package onyx.framework.color.colorspace;

import java.awt.color.ColorSpace;

/**
 * A process color space of the ink model ColorUtils describes. The channels are cyan, magenta and
 * yellow (red, green and blue in the RGB family), then black (white) where the space has it, then
 * its extra inks. Conversions take and give components from 0 to 1, as java.awt.Color does; from
 * RGB, black takes what no ink must pass, then each extra ink in turn as much as it can, and cyan,
 * magenta and yellow the rest, so converting to RGB gives the same color back.
 */
abstract class ProcessColorSpace extends OnxColorSpace
{
    private static final ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    private final boolean rgbFamily;
    private final boolean black;
    private final float[][] extras;

    ProcessColorSpace(int type, boolean rgbFamily, boolean black, float[]... extras)
    {
        super(type, 3 + (black ? 1 : 0) + extras.length);
        this.rgbFamily = rgbFamily;
        this.black = black;
        this.extras = extras;
    }

    /** Ink amount of channel i: the value itself, or its complement in the RGB family. */
    private float ink(float[] components, int i)
    {
        float v = ColorUtils.clamp(components[i]);
        return rgbFamily ? 1f - v : v;
    }

    @Override
    public float[] toRGB(float[] components)
    {
        float[] t = new float[3];
        for (int c = 0; c < 3; c++)
            t[c] = 1f - ink(components, c);
        int next = 3;
        if (black)
        {
            float k = ink(components, next++);
            for (int c = 0; c < 3; c++)
                t[c] *= 1f - k;
        }
        float[] amounts = new float[extras.length];
        for (int i = 0; i < extras.length; i++)
            amounts[i] = ink(components, next++);
        ColorUtils.applyExtras(t, amounts, extras);
        return t;
    }

    @Override
    public float[] fromRGB(float[] rgb)
    {
        float[] t = { ColorUtils.clamp(rgb[0]), ColorUtils.clamp(rgb[1]), ColorUtils.clamp(rgb[2]) };
        float k = 0f;
        if (black)
        {
            float max = Math.max(t[0], Math.max(t[1], t[2]));
            k = 1f - max;
            for (int c = 0; c < 3; c++)
                t[c] = max > 0 ? ColorUtils.clamp(t[c] / max) : 1f;
        }
        float[] amounts = ColorUtils.separateExtras(t, extras);
        float[] inks = new float[getNumComponents()];
        int next = 0;
        for (int c = 0; c < 3; c++)
            inks[next++] = 1f - t[c];
        if (black)
            inks[next++] = k;
        for (float amount : amounts)
            inks[next++] = amount;
        if (rgbFamily)
            for (int i = 0; i < inks.length; i++)
                inks[i] = 1f - inks[i];
        return inks;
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
