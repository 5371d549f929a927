/*
 * Builds a FileTreeModel over a temporary folder and checks the order of the root's children. It
 * then changes files on disk and calls update on the Swing event thread. A listener records the
 * child indices of removal and insertion events, so the test checks both the new list and the
 * events that describe the change.
 */
package onyx.framework.controls.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTreeModelTest
{
    @TempDir
    Path folder;

    /**
     * Reads the names of the root's direct children in model order.
     */
    private static List<String> names(FileTreeModel model)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
        {
            names.add(((FileTreeNode) model.getChild(model.getRoot(), i)).getFile().getName());
        }
        return names;
    }

    @Test
    void listsSortedAndFollowsChanges() throws Exception
    {
        for (String name : Arrays.asList("c.txt", "B.txt", "a.txt"))
        {
            Files.createFile(folder.resolve(name));
        }
        Files.createDirectory(folder.resolve("z"));
        FileTreeModel model = new FileTreeModel(folder.toFile(), true, true);
        // directories first, then names ignoring case
        assertEquals(Arrays.asList("z", "a.txt", "B.txt", "c.txt"), names(model));

        List<String> events = new ArrayList<>();
        model.addTreeModelListener(new TreeModelListener()
        {
            public void treeNodesChanged(TreeModelEvent e) {}
            public void treeStructureChanged(TreeModelEvent e) {}
            public void treeNodesInserted(TreeModelEvent e) { events.add("inserted " + Arrays.toString(e.getChildIndices())); }
            public void treeNodesRemoved(TreeModelEvent e) { events.add("removed " + Arrays.toString(e.getChildIndices())); }
        });
        Files.delete(folder.resolve("a.txt"));
        Files.createFile(folder.resolve("d.txt"));
        Files.createFile(folder.resolve("b0.txt"));
        // invokeAndWait runs update on the event thread and returns only when it has finished, so
        // the assertions see its result.
        SwingUtilities.invokeAndWait(model::update);
        assertEquals(Arrays.asList("z", "B.txt", "b0.txt", "c.txt", "d.txt"), names(model));
        // a.txt was at index 1 in the old list. b0.txt and d.txt land at indices 2 and 4 in the
        // new list, with B.txt sorting before b0.txt because case is ignored.
        assertEquals(Arrays.asList("removed [1]", "inserted [2, 4]"), events);
    }
}
