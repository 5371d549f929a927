package onyx.framework.color.colorspace;

import java.awt.Color;
import java.awt.color.ColorSpace;

/**
 * A color of any color space, the process spaces of this package included. Components run from 0
 * to 1, as java.awt.Color takes them.
 */
public class OnxColor extends Color
{
    public OnxColor(int r, int g, int b)
    {
        super(r, g, b);
    }

    public OnxColor(int r, int g, int b, int a)
    {
        super(r, g, b, a);
    }

    public OnxColor(ColorSpace colorSpace, float[] components, float alpha)
    {
        super(colorSpace, components, alpha);
    }

    /** The complement of c: each of red, green and blue becomes 255 less itself; alpha is kept. */
    public static Color inverse(Color c)
    {
        return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue(), c.getAlpha());
    }
}
