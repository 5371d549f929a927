/*
 * Checks that a look and feel and a decorated-frame choice, picked from the sample application's
 * File menu, are stored and applied when the application starts again. The test runs the app with
 * the temporary folder, picks two menu items, disposes the app, and resets two static fields by
 * reflection. It then calls main, so only what was stored can bring the choices back.
 */
package onyx.framework.sampleapplication;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.incors.plaf.alloy.AlloyLookAndFeel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.ui.OnyxApp;

class UISampleAppTest
{
    /**
     * Polls up to 200 times with 50 ms pauses, about ten seconds, then checks the condition once
     * more so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the File menu's item and closes the message it shows. */
    private static void choose(JMenu fileMenu, int item) throws Exception
    {
        // The click is queued rather than waited on, so this thread stays free to find and close
        // the message the click opens.
        SwingUtilities.invokeLater(fileMenu.getItem(item)::doClick);
        JDialog[] message = new JDialog[1];
        // Takes any showing JDialog to be the message.
        waitFor(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                    message[0] = (JDialog) window;
            return message[0] != null;
        });
        // Disposing the message on the event thread closes it before the next choice is made.
        SwingUtilities.invokeAndWait(message[0]::dispose);
    }

    @Test
    void theChosenLookAndFeelIsUsedOnTheNextStart(@TempDir Path dir) throws Exception
    {
        OnyxApp.getInstance().initialize(null, dir.toString());
        // the folder FramePlacement keeps its files in
        OnyxApp.setProperty(ActiveObjectDelegate$1.A_B_C_D("tewxnlbuXndz"), dir.toString());

        UISampleApp[] app = new UISampleApp[1];
        SwingUtilities.invokeAndWait(() -> app[0] = new UISampleApp());
        JMenu fileMenu = app[0].getJMenuBar().getMenu(0);
        choose(fileMenu, 5); // Alloy, glass theme
        choose(fileMenu, 8); // decorated
        SwingUtilities.invokeAndWait(app[0]::dispose);

        // a fresh start knows only what the file holds
        for (String name : new String[] { "lookAndFeel", "decorated" })
        {
            // Each field is reset by reflection: the int to 0 and the other to false. Values left
            // from this run therefore cannot make the checks pass.
            Field field = UISampleApp.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? (Object) 0 : (Object) false);
        }
        UISampleApp.main(new String[0]);
        try
        {
            assertTrue(UIManager.getLookAndFeel() instanceof AlloyLookAndFeel);
            assertTrue(JFrame.isDefaultLookAndFeelDecorated());
        }
        finally
        {
            // Frame.getFrames also lists the frames main opened, so every frame is disposed even
            // when an assertion fails.
            for (Frame frame : Frame.getFrames())
                frame.dispose();
        }
    }
}
