/*
 * Switches the JVM-wide Swing look and feel through each LookAndFeelManager setter and checks, by
 * class name, that UIManager then reports the expected one. The first test makes all switches on
 * the event thread. The second first asks UIManager directly whether GTK can run here, and expects
 * the manager to select GTK only in that case. After each test Metal is set again, so no test's
 * choice carries into the next.
 */
package onyx.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.lipstikLF.LipstikLookAndFeel;

import org.jvnet.substance.SubstanceLookAndFeel;

class LookAndFeelManagerTest
{
    @AfterEach
    void restoreMetal() throws Exception
    {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
    }

    /**
     * Class name of the look and feel UIManager currently uses.
     */
    private static String current()
    {
        return UIManager.getLookAndFeel().getClass().getName();
    }

    @Test
    void eachOfferedLookAndFeelBecomesTheCurrentOne() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            LookAndFeelManager.setMotifLookAndFeel();
            assertEquals("com.sun.java.swing.plaf.motif.MotifLookAndFeel", current());
            LookAndFeelManager.setCrossPlatformLookAndFeel();
            assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), current());
            LookAndFeelManager.setNimbusLookAndFeel();
            assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", current());
            LookAndFeelManager.setNativeLookAndFeel();
            assertEquals(UIManager.getSystemLookAndFeelClassName(), current());

            LookAndFeelManager.setAlloyLookAndFeel();
            assertEquals(AlloyLookAndFeel.class.getName(), current());
            // Switching away first means the coloured Alloy call below has to install Alloy again
            // rather than finding it already current.
            LookAndFeelManager.setCrossPlatformLookAndFeel();
            LookAndFeelManager.setAlloyLookAndFeel(new Color[] { Color.white, Color.lightGray,
                Color.darkGray, Color.blue, Color.gray, Color.black });
            assertEquals(AlloyLookAndFeel.class.getName(), current());

            LookAndFeelManager.setLipstikLookAndFeel();
            assertEquals(LipstikLookAndFeel.class.getName(), current());
            LookAndFeelManager.setSubstanceLookAndFeel();
            assertEquals(SubstanceLookAndFeel.class.getName(), current());
        });
    }

    @Test
    void gtkIsSelectedWhereTheDesktopSupportsIt() throws Exception
    {
        String gtk = null;
        // If several installed entries have names starting with GTK, the last one found is kept.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            if (info.getName().startsWith("GTK"))
                gtk = info.getClassName();
        boolean supported = gtk != null;
        try
        {
            // Setting GTK directly is the probe: UIManager throws UnsupportedLookAndFeelException
            // where the desktop cannot run it, and that case expects Metal to stay.
            if (supported)
                UIManager.setLookAndFeel(gtk);
        }
        catch (UnsupportedLookAndFeelException e)
        {
            supported = false;
        }
        // Metal is set first so that, where GTK is unsupported, the manager's call must leave
        // Metal current.
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        LookAndFeelManager.setGTKLookAndFeel();
        assertEquals(supported ? gtk : MetalLookAndFeel.class.getName(), current());
    }
}
