package onyx.framework.prefs;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnyxFilePreferencesTest
{
    /** The shutdown hook flushes the singleton, so it must stay the root that holds the changes. */
    @Test
    void aChildNodeLeavesTheRootToBeFlushedAtExit(@TempDir Path dir)
    {
        Preferences root = OnyxFilePreferences.Factory.userRoot(dir.resolve("user.xml").toFile());
        root.put("cutter_dir", "/srv/cutters");
        root.node("colors");
        assertSame(root, OnyxFilePreferences.userRoot);
    }
}
