package org.jvnet.substance.theme;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

/**
 * Stand-in for the Substance 4 pink theme (org.jvnet.substance.theme.SubstanceBarbyPinkTheme; the
 * versions a registry serves lack this API).
 */
public class SubstanceBarbyPinkTheme extends SubstanceTheme
{
    public SubstanceBarbyPinkTheme()
    {
        super("Barby Pink", new ColorScheme(new Color(255, 222, 238), new Color(246, 160, 200),
            new Color(200, 60, 130), Color.black));
    }
}
