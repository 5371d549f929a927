package com.incors.plaf.alloy.themes.custom;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.AlloyTheme;

/**
 * Stand-in for the Alloy look and feel's custom theme factory (com.incors.plaf.alloy, not served
 * by any registry): builds an AlloyTheme from six colors and, optionally, a font theme.
 */
public class CustomThemeFactory
{
    public static AlloyTheme createTheme(Color light, Color mid, Color dark, Color selection,
                                         Color control, Color shadow)
    {
        return createTheme(light, mid, dark, selection, control, shadow, null);
    }

    public static AlloyTheme createTheme(Color light, Color mid, Color dark, Color selection,
                                         Color control, Color shadow, AlloyFontTheme fontTheme)
    {
        return new AlloyTheme("Custom", light, mid, dark, selection, control, shadow, fontTheme);
    }
}
