/*
 * Tests the color chooser dialog from the Swing thread: accepting through the default button keeps
 * the color set in its panel, accepting at once keeps the given name, and the OnxColorChooserTest
 * harness opens six frames. Building and acting on the chooser go through invokeAndWait or
 * invokeLater, and waitFor polls from the test thread for the dialog to show or close.
 */
package onyx.framework.color.colorchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.color.ColorSpace;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.color.colorspace.OnxColorSpace;

class OnxColorChooserAcceptTest
{
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 50 ms for up to 200 tries, about 10 seconds, then asserts the condition so
        // that running out of time fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void acceptKeepsTheColorPickedInTheDialog() throws Exception
    {
        ColorSpace cmyk = OnxColorSpace.getInstance(OnxColorSpace.CS_CMYK);
        AtomicReference<OnxColorChooser> chooser = new AtomicReference<OnxColorChooser>();
        SwingUtilities.invokeAndWait(() -> chooser.set(
            new OnxColorChooser(null, new Color(200, 100, 50), "Brick", true, cmyk, true, true, null)));
        OnxColorChooser occ = chooser.get();
        assertEquals(new Color(200, 100, 50).getRGB(), occ.getColor().getRGB());

        // invokeLater, so the test thread isn't held while the dialog is showing; waitFor then
        // polls until it is.
        SwingUtilities.invokeLater(occ::showTheDialog);
        waitFor(occ::isShowing);
        assertEquals(occ.getPreferredSize(), occ.getSize());
        OnxColor picked = new OnxColor(0, 160, 128, 128);
        SwingUtilities.invokeAndWait(() -> {
            occ.getPanel().setColor(picked, null);
            // Clicking the root pane's default button accepts the dialog, which then closes, as
            // the waitFor below checks.
            occ.getRootPane().getDefaultButton().doClick();
        });
        waitFor(() -> !occ.isShowing());

        assertTrue(occ.acceptPressed());
        assertEquals(picked.getRGB(), occ.getColor().getRGB());
    }

    @Test
    void acceptAtOnceKeepsTheGivenName() throws Exception
    {
        AtomicReference<OnxColorChooser> chooser = new AtomicReference<OnxColorChooser>();
        SwingUtilities.invokeAndWait(() -> chooser.set(
            new OnxColorChooser(null, new Color(116, 29, 87), "Plum", true, null, false, false, null)));
        SwingUtilities.invokeAndWait(chooser.get()::accept);
        assertEquals("Plum", chooser.get().getColorName());
    }

    @Test
    void theHarnessOpensAllSixFrames() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> OnxColorChooserTest.main(new String[0]));
        int showing = 0;
        // Counts the frames still showing and disposes each, so the harness's frames don't stay
        // open after the test.
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing())
            {
                showing++;
                frame.dispose();
            }
        assertEquals(6, showing);
    }
}
