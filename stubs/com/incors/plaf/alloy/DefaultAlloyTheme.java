package com.incors.plaf.alloy;

import java.awt.Color;

/**
 * Stand-in for the Alloy look and feel's default theme (com.incors.plaf.alloy, not served by any
 * registry): grey controls with a blue selection.
 */
public class DefaultAlloyTheme extends AlloyTheme
{
    public DefaultAlloyTheme()
    {
        super("Alloy Default", new Color(236, 236, 236), new Color(200, 200, 200),
              new Color(96, 96, 96), new Color(110, 140, 190), new Color(224, 224, 224),
              new Color(150, 150, 150), null);
    }
}
