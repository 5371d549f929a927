package onyx.framework.ui;

import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;
import com.lipstikLF.LipstikLookAndFeel;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.ErrorLog;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.border.SubstanceBorderPainter;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.theme.SubstanceBarbyPinkTheme;
import org.jvnet.substance.theme.SubstanceTheme;

/**
 * Supplies a convenience interface to set the application's look and feel.
 *
 */
public class LookAndFeelManager
{
    public static void setNativeLookAndFeel()
    {
        setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }

    public static void setCrossPlatformLookAndFeel()
    {
        setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }

    public static void setMotifLookAndFeel()
    {
        setLookAndFeel(new MotifLookAndFeel());
    }

    public static void setNimbusLookAndFeel()
    {
        // If the look and feel cannot be set, the failure is only logged.
        setLookAndFeel(new NimbusLookAndFeel());
    }

    public static void setAlloyLookAndFeel()
    {
        setAlloyLookAndFeel(Locale.getDefault());
    }

    public static void setLipstikLookAndFeel()
    {
        setLookAndFeel(new LipstikLookAndFeel());
    }

    /**
     * Configures Alloy as the look and feel.
     * A null argument falls back to the default locale.
     *
     * @param locale
     *      The locale of the user's system.  If this is a locale which
     *      prefers fonts too large to fit well in the tab menu, uses a
     *      scaled font theme instead of the default one.
     */
    public static void setAlloyLookAndFeel(Locale locale)
    {
        AlloyLookAndFeel.setProperty(ActiveObjectDelegate$1.A_B_C_D("bnom~,kolmeyjOblv"),
            ActiveObjectDelegate$1.A_B_C_D(":#Nn~~ZA{i{dfo~-xlq%ad6\"nj))t"));
        if (locale == null)
            locale = Locale.getDefault();
        setLookAndFeel(new AlloyLookAndFeel(getTheme(locale)));
    }
    
    /**
     * Sets the Alloy look and feel using a custom theme.
     * 
     * @param colors
     *      A length-6 array of Color objects containing the theme colors.
     * 
     * @see com.incors.plaf.alloy.themes.custom.CustomThemeFactory
     */
    public static void setAlloyLookAndFeel(Color[] colors)
    {
        AlloyLookAndFeel.setProperty(
            ActiveObjectDelegate$1.A_B_C_D("bnom~,kolmeyjOblv"),
            ActiveObjectDelegate$1.A_B_C_D(":#Nn~~ZA{i{dfo~-xlq%ad6\"nj))t"));
        // colors needs at least six entries, or this throws ArrayIndexOutOfBoundsException; any
        // further entries are ignored.
        AlloyTheme theme = CustomThemeFactory.createTheme(
            colors[0], colors[1], colors[2],
            colors[3], colors[4], colors[5]);
        setLookAndFeel(new com.incors.plaf.alloy.AlloyLookAndFeel(theme));
    }

    public static void setGTKLookAndFeel()
    {

        // If the look and feel cannot be set, the failure is only logged.
        setLookAndFeel(new com.sun.java.swing.plaf.gtk.GTKLookAndFeel());
    }

    public static void setSubstanceLookAndFeel()
    {
        setSubstanceLookAndFeel(new SubstanceBarbyPinkTheme());
        SubstanceLookAndFeel.setCurrentBorderPainter(
            new BorderlessBorderPainter());
    }
    
    public static void setSubstanceLookAndFeel(SubstanceTheme theme)
    {
        try
        {
            UIManager.setLookAndFeel(new SubstanceLookAndFeel());
            if (theme != null)
            {
                SubstanceLookAndFeel.setCurrentTheme(theme);
                // The theme is set after Substance is installed, then a fresh instance is
                // installed so it picks up that theme. With a null theme Substance is installed
                // once with its current theme.
                UIManager.setLookAndFeel(new SubstanceLookAndFeel());
            }
        }
        catch( UnsupportedLookAndFeelException e)
        {
            ErrorLog.getInstance().logError(
                ActiveObjectDelegate$1.A_B_C_D("Vpdbia'th*zoy.")
              + (theme != null ? theme.getDisplayName() : null)
              + ActiveObjectDelegate$1.A_B_C_D("!vkgja+(~{dfl.^{dtgs{wt8}}}{jrk"));
        }
        // This runs even when installing the look and feel failed, so the borderless painter is
        // always set.
        SubstanceLookAndFeel.setCurrentBorderPainter(
            new BorderlessBorderPainter());
    }

    private static void setLookAndFeel(String lnfName)
    {
        // A null name is ignored. Any failure is logged, not rethrown, so callers cannot tell it
        // failed.
        if (lnfName != null) try { UIManager.setLookAndFeel(lnfName); }
        catch (Exception e)
        {
            ErrorLog.getInstance().logError(
                ActiveObjectDelegate$1.A_B_C_D("Vpdbia'th*genj/")
              + lnfName
              + ActiveObjectDelegate$1.A_B_C_D("!nnmp&hjm*mojb#0fc|~t6ss\u007fypxi"));
        }
    }

    private static void setLookAndFeel(LookAndFeel lnf)
    {
        if (lnf != null) try { UIManager.setLookAndFeel(lnf); }
        catch (Exception e)
        {
            // lnf cannot be null here, because the catch is only reached inside the null check.
            ErrorLog.getInstance().logError(
                ActiveObjectDelegate$1.A_B_C_D("Vpdbia'th*genj/")
              + lnf.getName()
              + ActiveObjectDelegate$1.A_B_C_D("!nnmp&hjm*mojb#0fc|~t6ss\u007fypxi"));
        }
    }
    
    private static AlloyTheme getTheme(Locale locale)
    {
        final Color lightColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("domxwevtXkfhd\u0080"));
        final Color midColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("tvdnaeudXkfhd\u0080"));
        final Color darkColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("eeriqkwYlgge\u007f"));
        final Color selectionColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("teoghrpigWjeac}"));
        final Color controlColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("soopltdvXkfhd\u0080"));
        final Color shadowColor =
            Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("iiflimbp}Wjeac}"));
        final String fontSize = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("gomx\\wp~n"));
        final String systemFontsSetting =
            OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("vsh]aaag~f\u007fUkca|Pc|jr"));
        AlloyTheme theme;
        boolean useSystemFonts;
        // An unset setting means system fonts, and that default is stored so later reads find a
        // value.
        if (systemFontsSetting == null)
        {
            useSystemFonts = true;
            OnyxApp.setProperty(ActiveObjectDelegate$1.A_B_C_D("vsh]aaag~f\u007fUkca|Pc|jr"),
                ActiveObjectDelegate$1.A_B_C_D("utxg"));
        }
        else
            useSystemFonts =
                Boolean.valueOf(systemFontsSetting);
        int sizeOffset = 0;
        if (fontSize != null)
            sizeOffset = new Double(fontSize).intValue();
        // Scaling is skipped when system fonts are used or the offset is zero; only the locales
        // below still get a scaled font theme.
        if (useSystemFonts || sizeOffset == 0.0f)
        {
            // If they want to use the default font, or they requested no
            // size increase, no special handling is needed
            if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage()) ||
                locale.getLanguage().equals(Locale.CHINESE.getLanguage()) ||
                locale.getLanguage().equals(Locale.KOREAN.getLanguage()))
            {
                // These languages end up with very large fonts, so we need to
                // make the tab menu look a tad better
                AlloyFontTheme baseTheme = CustomThemeFactory.createTheme(
                    lightColor, midColor, darkColor, selectionColor,
                    controlColor, shadowColor).getFontTheme();
                // These locales use a fixed 13.0f rather than the configured offset. The first
                // theme is built only to obtain its font theme for wrapping.
                theme = CustomThemeFactory.createTheme(
                    lightColor, midColor, darkColor, selectionColor,
                    controlColor, shadowColor,
                    new ScaledFontTheme(baseTheme, 13.0f));
            }
            else
                theme = CustomThemeFactory.createTheme(
                    lightColor, midColor, darkColor, selectionColor,
                    controlColor, shadowColor);
        }
        else
        {
            // They appear to want the font to be scaled up
            AlloyFontTheme baseTheme = CustomThemeFactory.createTheme(
                lightColor, midColor, darkColor, selectionColor,
                controlColor, shadowColor).getFontTheme();
            // The int offset is widened to float here.
            theme = CustomThemeFactory.createTheme(
                lightColor, midColor, darkColor, selectionColor,
                controlColor, shadowColor,
                new ScaledFontTheme(baseTheme, sizeOffset));
        }
        // Store the font-size offset back as a whole number.
        OnyxApp.setProperty(ActiveObjectDelegate$1.A_B_C_D("gomx\\wp~n"), Integer.toString(sizeOffset));

        return theme;
    }
    
    private static class BorderlessBorderPainter implements SubstanceBorderPainter
    {
        @GuardedBy("painterLock") private static SubstanceBorderPainter painter;
        private final static Object painterLock = new Object();
        
        BorderlessBorderPainter()
        {
            synchronized(painterLock)
            {
                // Keep only the first painter ever captured. Once this class is installed it
                // becomes the current painter, so a later construction would otherwise capture a
                // BorderlessBorderPainter and delegate to itself.
                if (painter == null)
                    painter = SubstanceLookAndFeel.getCurrentBorderPainter();
            }
        }
        
        public void paintBorder(
            Graphics graphics,
            Component component,
            int width,
            int height,
            Shape shape,
            Shape shape2,
            ColorScheme colorScheme,
            ColorScheme colorScheme2,
            float alpha,
            boolean hasFocus)
        {
            // If the component has no border of its own, paint nothing.
            // Otherwise, defer to the original painter.
            if (component instanceof JComponent)
            {
                JComponent jc = (JComponent)component;
                // Components without a border of their own get nothing painted. Non-JComponent
                // components always go to the captured painter.
                if (jc.getBorder() == null)
                    return;
            }
            // Everything checks out, so paint the border.
            if (painter != null)
                painter.paintBorder(
                    graphics, component, width, height, shape, shape2,
                    colorScheme, colorScheme2, alpha, hasFocus);
        }
        
        public String getDisplayName()
        {
            if (painter != null)
                return painter.getDisplayName();
            // Falls back to this class's name when no painter was captured.
            return getClass().getSimpleName();
        }

    }
    
}
