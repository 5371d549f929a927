package onyx.framework.color.colorchooser;

import java.awt.Color;
import java.awt.color.ColorSpace;

import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.localization.ResourceProvider;

/**
 * Helpers of the color chooser: percentages of a color's alpha and components, the name made of
 * them, and the chooser's localized strings.
 */
public class ColorHelper
{
    /** Alpha from 0 to 1. */
    public static float getAlphaPercent(Color color)
    {
        return color.getAlpha() / 255f;
    }

    /** Component index of the color in its own color space, from 0 to 1. */
    public static double getComponentPercent(OnxColor color, int index)
    {
        return color.getColorComponents(null)[index];
    }

    /** A name made of the components in whole percent, such as "C 10% M 0% Y 100% K 5%". */
    public static String createComponentNamePercent(OnxColor color)
    {
        ColorSpace colorSpace = color.getColorSpace();
        float[] components = color.getColorComponents(null);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < components.length; i++)
        {
            if (i > 0)
                name.append(' ');
            name.append(colorSpace.getName(i)).append(' ').append(Math.round(components[i] * 100))
                .append('%');
        }
        return name.toString();
    }

    public static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(ColorHelper.class, key);
    }
}
