package org.jvnet.substance.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;

import org.jvnet.substance.color.ColorScheme;

/**
 * Stand-in for the Substance 4 border painter (org.jvnet.substance.border.SubstanceBorderPainter;
 * the versions a registry serves lack this API). SubstanceLookAndFeel paints the borders of
 * buttons, combo boxes and text fields through the current painter.
 */
public interface SubstanceBorderPainter
{
    /**
     * Paints the border of c, width by height, along contour and, when it is not null, along
     * innerContour, in the colors of scheme1 (SubstanceLookAndFeel hands the same scheme as
     * scheme2, with cyclePos 0).
     */
    void paintBorder(Graphics g, Component c, int width, int height, Shape contour,
                     Shape innerContour, ColorScheme scheme1, ColorScheme scheme2, float cyclePos,
                     boolean isFocused);

    String getDisplayName();
}
