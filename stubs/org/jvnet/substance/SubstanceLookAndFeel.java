/*
 * Recolours Metal from a static theme and draws four component borders through a painter that can
 * be swapped. The Substance library instead extends BasicLookAndFeel and paints components through
 * its own UI delegates, so none of those delegates exist here.
 */
package org.jvnet.substance;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIDefaults;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.jvnet.substance.border.SubstanceBorderPainter;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

/**
 * Stand-in for the Substance 4 look and feel (org.jvnet.substance.SubstanceLookAndFeel; the
 * versions a registry serves lack this API), built on Metal. An instance takes the current theme
 * when it is installed: the theme's colors become Metal's, and buttons, toggle buttons, combo boxes
 * and text fields get rounded borders drawn by the current border painter. The Metal theme that was
 * current before is restored when another look and feel replaces it.
 */
public class SubstanceLookAndFeel extends MetalLookAndFeel
{
    private static SubstanceTheme currentTheme = new SubstanceTheme("Aqua",
        new ColorScheme(new Color(230, 242, 252), new Color(150, 196, 236), new Color(50, 110, 170),
            Color.black));
    private static SubstanceBorderPainter currentBorderPainter = new StandardBorderPainter();

    private MetalTheme previousTheme;

    public static void setCurrentTheme(SubstanceTheme theme)
    {
        if (theme != null)
            currentTheme = theme;
    }

    public static SubstanceBorderPainter getCurrentBorderPainter()
    {
        return currentBorderPainter;
    }

    public static void setCurrentBorderPainter(SubstanceBorderPainter painter)
    {
        if (painter != null)
            currentBorderPainter = painter;
    }

    @Override
    public String getName()
    {
        return "Substance";
    }

    @Override
    public String getID()
    {
        return "Substance";
    }

    @Override
    public String getDescription()
    {
        return "Substance stand-in: the Metal look and feel in the current Substance theme";
    }

    @Override
    public void initialize()
    {
        previousTheme = MetalLookAndFeel.getCurrentTheme();
        MetalLookAndFeel.setCurrentTheme(new SchemeMetalTheme(currentTheme));
        super.initialize();
    }

    @Override
    public void uninitialize()
    {
        super.uninitialize();
        if (previousTheme != null)
            MetalLookAndFeel.setCurrentTheme(previousTheme);
    }

    @Override
    protected void initComponentDefaults(UIDefaults table)
    {
        super.initComponentDefaults(table);
        Object border = new PainterBorder(currentTheme.getColorScheme());
        table.put("Button.border", border);
        table.put("ToggleButton.border", border);
        table.put("ComboBox.border", border);
        table.put("TextField.border", border);
    }

    /** Border that hands the painting to the current border painter. */
    private static class PainterBorder extends AbstractBorder implements UIResource
    {
        private final ColorScheme scheme;

        PainterBorder(ColorScheme scheme)
        {
            this.scheme = scheme;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            try
            {
                g2.translate(x, y);
                Shape contour = new RoundRectangle2D.Float(0, 0, width - 1, height - 1, 6, 6);
                Shape inner = new RoundRectangle2D.Float(1, 1, width - 3, height - 3, 4, 4);
                // The same scheme goes in both scheme arguments and cyclePos is always 0, so no
                // fade is drawn. Substance passes two schemes and a cycle position so that it can
                // blend between component states.
                currentBorderPainter.paintBorder(g2, c, width, height, contour, inner, scheme,
                    scheme, 0f, c.hasFocus());
            }
            finally
            {
                g2.dispose();
            }
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets)
        {
            insets.set(3, 5, 3, 5);
            return insets;
        }
    }

    /** The painter in place until another is set: a dark outline and a light inner line. */
    private static class StandardBorderPainter implements SubstanceBorderPainter
    {
        public void paintBorder(Graphics g, Component c, int width, int height, Shape contour,
                                Shape innerContour, ColorScheme scheme1, ColorScheme scheme2,
                                float cyclePos, boolean isFocused)
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(new BasicStroke(isFocused ? 2f : 1f));
            g2.setColor(scheme1.getDarkColor());
            g2.draw(contour);
            if (innerContour != null)
            {
                g2.setStroke(new BasicStroke(1f));
                g2.setColor(scheme1.getLightColor());
                g2.draw(innerContour);
            }
        }

        public String getDisplayName()
        {
            return "Standard";
        }
    }

    /** Metal theme in a theme's colors. */
    private static class SchemeMetalTheme extends DefaultMetalTheme
    {
        private final String name;
        private final ColorUIResource light, mid, dark, foreground;

        SchemeMetalTheme(SubstanceTheme theme)
        {
            ColorScheme scheme = theme.getColorScheme();
            name = theme.getDisplayName();
            light = new ColorUIResource(scheme.getLightColor());
            mid = new ColorUIResource(scheme.getMidColor());
            dark = new ColorUIResource(scheme.getDarkColor());
            foreground = new ColorUIResource(scheme.getForegroundColor());
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        protected ColorUIResource getPrimary1()
        {
            return dark;
        }

        @Override
        protected ColorUIResource getPrimary2()
        {
            return mid;
        }

        @Override
        protected ColorUIResource getPrimary3()
        {
            return light;
        }

        @Override
        protected ColorUIResource getSecondary3()
        {
            return light;
        }

        @Override
        protected ColorUIResource getBlack()
        {
            return foreground;
        }
    }
}
