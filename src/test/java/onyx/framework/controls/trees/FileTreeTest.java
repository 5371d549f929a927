/*
 * Checks that FileTree.setTree selects exactly the requested folder when sibling folders share its
 * name as a prefix. The tree is built and queried on the Swing event thread, and the selection is
 * carried out of the lambda through a list.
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

class FileTreeTest
{
    @TempDir
    Path folder;

    @Test
    void setTreeSelectsTheFolderOfThatExactName() throws Exception
    {
        // each name is a prefix of its siblings, which may be listed before it
        for (String name : Arrays.asList("b/q", "b/qq", "b/qqq", "b/q1", "b/q2", "bb", "b1", "b2"))
        {
            Files.createDirectories(folder.resolve(name));
        }
        // The canonical form is used because the selected files are compared with this file by
        // equality.
        File target = folder.resolve("b/q").toFile().getCanonicalFile();
        List<Collection<File>> selected = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            FileTree tree = new FileTree(true, false, false);
            tree.setTree(target, true);
            selected.add(tree.getSelectedFiles());
        });
        // Exactly one file, the target, is expected; a prefix sibling such as b/qq must not be
        // chosen.
        assertEquals(Arrays.asList(target), selected.get(0));
    }
}
