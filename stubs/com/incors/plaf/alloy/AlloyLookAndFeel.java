package com.incors.plaf.alloy;

import java.awt.Window;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Stand-in for the Alloy look and feel (com.incors.plaf.alloy.AlloyLookAndFeel, not served by any
 * registry), built on Metal: while it is installed its AlloyTheme is Metal's current theme, and
 * trees get AlloyTreeUI. The Metal theme that was current before is restored when another look and
 * feel replaces it.
 */
public class AlloyLookAndFeel extends MetalLookAndFeel
{
    private static final Properties properties = new Properties();

    private AlloyTheme theme;
    private MetalTheme previousTheme;

    public AlloyLookAndFeel()
    {
        this(new DefaultAlloyTheme());
    }

    public AlloyLookAndFeel(AlloyTheme theme)
    {
        this.theme = theme != null ? theme : new DefaultAlloyTheme();
    }

    /** Stores a look-and-feel setting under key. */
    public static void setProperty(String key, String value)
    {
        properties.setProperty(key, value);
    }

    /**
     * Sets the theme. If this look and feel is the installed one, it is installed again with the
     * new theme, and with updateComponents every open window is redrawn in it.
     */
    public void setTheme(AlloyTheme theme, boolean updateComponents)
    {
        this.theme = theme != null ? theme : new DefaultAlloyTheme();
        if (UIManager.getLookAndFeel() != this)
            return;
        try
        {
            UIManager.setLookAndFeel(this);
        }
        catch (UnsupportedLookAndFeelException e)
        {
            throw new IllegalStateException(e);
        }
        if (updateComponents)
            for (Window window : Window.getWindows())
                SwingUtilities.updateComponentTreeUI(window);
    }

    @Override
    public String getName()
    {
        return "Alloy";
    }

    @Override
    public String getID()
    {
        return "Alloy";
    }

    @Override
    public String getDescription()
    {
        return "Alloy stand-in: the Metal look and feel with an Alloy theme";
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

    @Override
    protected void initClassDefaults(UIDefaults table)
    {
        super.initClassDefaults(table);
        table.put("TreeUI", AlloyTreeUI.class.getName());
    }
}
