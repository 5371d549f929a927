/*
 * Checks that LegacyFileTreePanel.setTree selects a given file on the Swing event thread. One
 * panel lists files and the other lists directories only.
 */
package onyx.framework.controls.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegacyFileTreePanelTest
{
    @TempDir
    Path folder;

    @Test
    void listsAndSelectsFilesOfAFolder() throws Exception
    {
        Files.createDirectory(folder.resolve("alpha"));
        // its name starts with the file's name
        Files.createDirectory(folder.resolve("beta.txt.old"));
        // The canonical form keeps the comparison with the selected files independent of how the
        // temporary path is written.
        File file = Files.createFile(folder.resolve("beta.txt")).toFile().getCanonicalFile();
        List<Collection<File>> selected = new ArrayList<>();
        // Both panels are created and queried inside invokeAndWait, and their results are
        // collected in a list to carry them out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            LegacyFileTreePanel panel = new LegacyFileTreePanel(false, false, false);
            panel.setTree(file, true);
            selected.add(panel.getSelectedFiles());
            // with directories only, the file is not listed, so nothing is selected
            LegacyFileTreePanel dirs = new LegacyFileTreePanel(true, false, false);
            dirs.setTree(file, true);
            selected.add(dirs.getSelectedFiles());
        });
        // The first panel selects only the file, not the folder whose name begins with it. The
        // directories-only panel selects nothing.
        assertEquals(Arrays.asList(Arrays.asList(file), Arrays.asList()), selected);
    }
}
