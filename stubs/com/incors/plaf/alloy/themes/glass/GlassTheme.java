package com.incors.plaf.alloy.themes.glass;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

/**
 * Stand-in for the Alloy look and feel's Glass theme (com.incors.plaf.alloy, not served by any
 * registry): pale blue controls with a light blue selection.
 */
public class GlassTheme extends AlloyTheme
{
    public GlassTheme()
    {
        super("Glass", new Color(236, 244, 252), new Color(196, 214, 236), new Color(60, 90, 130),
              new Color(120, 170, 230), new Color(224, 234, 246), new Color(140, 160, 190), null);
    }
}
