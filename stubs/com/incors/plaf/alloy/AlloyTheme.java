package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Stand-in for the Alloy look and feel's theme (com.incors.plaf.alloy, not served by any
 * registry): a Metal theme made of six colors and a font theme. The light, selection and dark
 * colors become Metal's primary colors, the control, mid and shadow colors its secondary ones. A
 * null color keeps Metal's default for that place.
 */
public class AlloyTheme extends DefaultMetalTheme
{
    private final String name;
    private final ColorUIResource light, mid, dark, selection, control, shadow;
    private final AlloyFontTheme fontTheme;

    public AlloyTheme(String name, Color light, Color mid, Color dark, Color selection,
                      Color control, Color shadow, AlloyFontTheme fontTheme)
    {
        this.name = name;
        this.light = resource(light);
        this.mid = resource(mid);
        this.dark = resource(dark);
        this.selection = resource(selection);
        this.control = resource(control);
        this.shadow = resource(shadow);
        this.fontTheme = fontTheme != null ? fontTheme : new AlloyFontTheme();
    }

    private static ColorUIResource resource(Color c)
    {
        return c == null ? null : new ColorUIResource(c);
    }

    public AlloyFontTheme getFontTheme()
    {
        return fontTheme;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    protected ColorUIResource getPrimary1()
    {
        return dark != null ? dark : super.getPrimary1();
    }

    @Override
    protected ColorUIResource getPrimary2()
    {
        return selection != null ? selection : super.getPrimary2();
    }

    @Override
    protected ColorUIResource getPrimary3()
    {
        return light != null ? light : super.getPrimary3();
    }

    @Override
    protected ColorUIResource getSecondary1()
    {
        return shadow != null ? shadow : super.getSecondary1();
    }

    @Override
    protected ColorUIResource getSecondary2()
    {
        return mid != null ? mid : super.getSecondary2();
    }

    @Override
    protected ColorUIResource getSecondary3()
    {
        return control != null ? control : super.getSecondary3();
    }

    @Override
    public FontUIResource getControlTextFont()
    {
        return fontTheme.getControlTextFont();
    }

    @Override
    public FontUIResource getSystemTextFont()
    {
        return fontTheme.getSystemTextFont();
    }

    @Override
    public FontUIResource getUserTextFont()
    {
        return fontTheme.getUserTextFont();
    }

    @Override
    public FontUIResource getMenuTextFont()
    {
        return fontTheme.getMenuTextFont();
    }

    @Override
    public FontUIResource getWindowTitleFont()
    {
        return fontTheme.getWindowTitleFont();
    }

    @Override
    public FontUIResource getSubTextFont()
    {
        return fontTheme.getSubTextFont();
    }
}
