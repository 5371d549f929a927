package com.incors.plaf.alloy;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
 * Stand-in for the Alloy look and feel's font theme (com.incors.plaf.alloy, not served by any
 * registry): the fonts an AlloyTheme hands to Metal. This one uses the plain Dialog font, 12 points,
 * with bold window titles and 10-point sub text.
 */
public class AlloyFontTheme
{
    private final FontUIResource controlFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
    private final FontUIResource titleFont = new FontUIResource(Font.DIALOG, Font.BOLD, 12);
    private final FontUIResource subTextFont = new FontUIResource(Font.DIALOG, Font.PLAIN, 10);

    public FontUIResource getControlTextFont()
    {
        return controlFont;
    }

    public FontUIResource getSystemTextFont()
    {
        return controlFont;
    }

    public FontUIResource getUserTextFont()
    {
        return controlFont;
    }

    public FontUIResource getMenuTextFont()
    {
        return controlFont;
    }

    public FontUIResource getWindowTitleFont()
    {
        return titleFont;
    }

    public FontUIResource getSubTextFont()
    {
        return subTextFont;
    }
}
