/*
 * Checks that a property set and committed through OnyxApp is written into the settings folder.
 * Loading those files with OnyxFilePreferences must give the value back, and OnyxApp must still
 * return it. A second test checks that the shared OnyxApp instance reports no rips, no printers,
 * no demo key and no expiry date.
 */
package onyx.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.framework.prefs.OnyxFilePreferences;

class OnyxAppTest
{
    @Test
    void settingComesBackWhenTheSettingsAreLoadedAgain(@TempDir Path dir) throws Exception
    {
        OnyxApp.getInstance().initialize(null, dir.toString());
        OnyxApp.setProperty("cutter_dir", "/srv/cutters");
        OnyxApp.commitProperties();

        // a fresh load of each file written to the settings folder
        String found = null;
        // Every file is loaded fresh, but only the first one holding the key supplies the value.
        for (File f : dir.toFile().listFiles())
        {
            Preferences loaded = OnyxFilePreferences.Factory.systemRoot(f);
            if (found == null)
                found = loaded.get("cutter_dir", null);
        }
        assertEquals("/srv/cutters", found);
        assertEquals("/srv/cutters", OnyxApp.getProperty("cutter_dir"));
    }

    @Test
    void licenceRefusesEverything()
    {
        OnyxApp app = OnyxApp.getInstance();
        assertEquals(0, app.getNumRips());
        assertEquals(0, app.getNumPrinters());
        assertFalse(app.isDemoKey());
        assertNull(app.getExpireDate());
    }
}
