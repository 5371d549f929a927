package com.incors.plaf.alloy.themes.acid;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

/**
 * Stand-in for the Alloy look and feel's Acid theme (com.incors.plaf.alloy, not served by any
 * registry): light grey controls with a green selection.
 */
public class AcidTheme extends AlloyTheme
{
    public AcidTheme()
    {
        super("Acid", new Color(240, 246, 232), new Color(196, 210, 180), new Color(70, 96, 40),
              new Color(130, 190, 40), new Color(228, 234, 220), new Color(140, 156, 120), null);
    }
}
