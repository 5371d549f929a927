package com.incors.plaf.alloy.themes.bedouin;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

/**
 * Stand-in for the Alloy look and feel's Bedouin theme (com.incors.plaf.alloy, not served by any
 * registry): sand-colored controls with a brown selection.
 */
public class BedouinTheme extends AlloyTheme
{
    public BedouinTheme()
    {
        super("Bedouin", new Color(248, 240, 222), new Color(222, 206, 172), new Color(110, 84, 50),
              new Color(190, 140, 80), new Color(238, 228, 204), new Color(170, 150, 118), null);
    }
}
