package org.jvnet.substance.theme;

import org.jvnet.substance.color.ColorScheme;

/**
 * Stand-in for the Substance 4 theme (org.jvnet.substance.theme.SubstanceTheme; the versions a
 * registry serves lack this API): a named color scheme.
 */
public class SubstanceTheme
{
    private final String displayName;
    private final ColorScheme colorScheme;

    public SubstanceTheme(String displayName, ColorScheme colorScheme)
    {
        this.displayName = displayName;
        this.colorScheme = colorScheme;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public ColorScheme getColorScheme()
    {
        return colorScheme;
    }
}
