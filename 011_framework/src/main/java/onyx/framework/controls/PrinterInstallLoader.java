package onyx.framework.controls;

import java.io.File;
import java.io.IOException;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.dialogs.MessageDialog;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * Shows a notice and then launches a fixed file from the directory given
 * as the first argument.
 */
@LanguageResourceKey("framework/controls")
public class PrinterInstallLoader {
    // Shows a notice, then attempts to run a fixed file inside the directory named in args[0]
    public static void main(String[] args) {
        String name = args[0];

        // Display a notice dialog
        new MessageDialog(null, getString(ActiveObjectDelegate$1.A_B_C_D("")), getString(ActiveObjectDelegate$1.A_B_C_D("")), 2).showDialog(true);

        // The file we want to launch
        File file = new File(name, ActiveObjectDelegate$1.A_B_C_D(""));

        // If the file exists and is actually a file
        if (file.exists() && file.isFile()) {
            // Get the absolute path of the file
            String absPath = file.getAbsolutePath();

            // Attempt to launch the file
            try {
                // Launch the file
                Runtime.getRuntime().exec(new String[] { absPath });

                // Quit execution of this program
                System.exit(0);
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Retrieve values from the local language file
     */
    public static String getString(String key) {
        return ResourceProvider.Factory.getInstance().getString(PrinterInstallLoader.class, key);
    }
}
