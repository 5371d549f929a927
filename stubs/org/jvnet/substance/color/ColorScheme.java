package org.jvnet.substance.color;

import java.awt.Color;

/**
 * Stand-in for the Substance 4 color scheme (org.jvnet.substance.color.ColorScheme; the versions a
 * registry serves lack this API): the light, mid and dark colors of a theme and its text color.
 */
public class ColorScheme
{
    private final Color light, mid, dark, foreground;

    public ColorScheme(Color light, Color mid, Color dark, Color foreground)
    {
        this.light = light;
        this.mid = mid;
        this.dark = dark;
        this.foreground = foreground;
    }

    public Color getLightColor()
    {
        return light;
    }

    public Color getMidColor()
    {
        return mid;
    }

    public Color getDarkColor()
    {
        return dark;
    }

    public Color getForegroundColor()
    {
        return foreground;
    }
}
