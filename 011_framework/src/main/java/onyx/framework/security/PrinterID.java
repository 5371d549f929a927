/*
 * Lazily creates one shared instance that loads a native library, tries a second library if the
 * first fails, and then registers the native methods. In Java-only mode nothing is loaded and
 * isLoaded stays false. Any other load failure shows an error dialog, logs the error and exits the
 * process.
 */
package onyx.framework.security;

import javax.swing.JOptionPane;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.dialogs.MessageDialog;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.OnyxApp;
import onyx.framework.utils.DllLoader;
import onyx.framework.utils.ErrorLog;

/**
 * <p>Provides native lookup of printer identifiers.  The native library is loaded
 * once, on first use; if it cannot be loaded an error is shown and the application exits.</p>
 */

@LanguageResourceKey("framework/jni")
public class PrinterID
{
    private boolean isLoaded;

    /**
     * Guarded by the class lock because getInstance is static synchronized.
     */
    @GuardedBy("PrinterID.class") private static PrinterID instance;

    private PrinterID()
    {
        if (OnyxApp.runJavaOnly())
        {
            isLoaded = false;
        }
        else
        {
            isLoaded = DllLoader.load(ActiveObjectDelegate$1.A_B_C_D(""));
            // Because of the short-circuit, the second library is tried only when the first
            // failed.
            isLoaded = isLoaded || DllLoader.load(ActiveObjectDelegate$1.A_B_C_D(""));

            if (!isLoaded && !OnyxApp.runJavaOnly())
            {
                final String msgTitle = ActiveObjectDelegate$1.A_B_C_D("");
                final ResourceProvider resProv = ResourceProvider.Factory.getInstance();
                final String msg = resProv.getString(getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
                final MessageDialog dlg = new MessageDialog(null, msg, msgTitle, JOptionPane.ERROR_MESSAGE);

                dlg.showDialog(true);
                ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D(""));
                System.exit(3);
            }

            // Reached only after a successful load, since a failure exits first.
            RegisterNatives();
        }
    }

    public static boolean load()
    {
        // The first call builds the instance, so it may load libraries or end the process.
        return getInstance().isLoaded;
    }

    public static synchronized PrinterID getInstance()
    {
        if (instance == null)
        {
            instance = new PrinterID();
        }

        return instance;
    }

    /**
     * Works only when load() returned true.
     */
    public native long printerNumToID(final int printerNum) throws onyx.framework.jni.exceptions.SecurityException;

    private static native void RegisterNatives();
}
