package com.lipstikLF;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Stand-in for the Lipstik look and feel (com.lipstikLF.LipstikLookAndFeel, not served by any
 * registry), built on Metal with a theme of its own, current while it is installed: light grey
 * controls with a lilac selection. The Metal theme that was current before is restored when
 * another look and feel replaces it.
 */
public class LipstikLookAndFeel extends MetalLookAndFeel
{
    private final MetalTheme theme = new LipstikTheme();
    private MetalTheme previousTheme;

    @Override
    public String getName()
    {
        return "Lipstik";
    }

    @Override
    public String getID()
    {
        return "Lipstik";
    }

    @Override
    public String getDescription()
    {
        return "Lipstik stand-in: the Metal look and feel with a lilac theme";
    }

    @Override
    public void initialize()
    {
        previousTheme = MetalLookAndFeel.getCurrentTheme();
        MetalLookAndFeel.setCurrentTheme(theme);
        super.initialize();
    }

    @Override
    public void uninitialize()
    {
        super.uninitialize();
        if (previousTheme != null)
            MetalLookAndFeel.setCurrentTheme(previousTheme);
    }

    private static class LipstikTheme extends DefaultMetalTheme
    {
        private static final ColorUIResource primary1 = new ColorUIResource(96, 70, 130);
        private static final ColorUIResource primary2 = new ColorUIResource(170, 140, 210);
        private static final ColorUIResource primary3 = new ColorUIResource(220, 206, 240);
        private static final ColorUIResource secondary1 = new ColorUIResource(130, 130, 140);
        private static final ColorUIResource secondary2 = new ColorUIResource(196, 196, 204);
        private static final ColorUIResource secondary3 = new ColorUIResource(234, 234, 238);

        @Override
        public String getName()
        {
            return "Lipstik";
        }

        @Override
        protected ColorUIResource getPrimary1()
        {
            return primary1;
        }

        @Override
        protected ColorUIResource getPrimary2()
        {
            return primary2;
        }

        @Override
        protected ColorUIResource getPrimary3()
        {
            return primary3;
        }

        @Override
        protected ColorUIResource getSecondary1()
        {
            return secondary1;
        }

        @Override
        protected ColorUIResource getSecondary2()
        {
            return secondary2;
        }

        @Override
        protected ColorUIResource getSecondary3()
        {
            return secondary3;
        }
    }
}
