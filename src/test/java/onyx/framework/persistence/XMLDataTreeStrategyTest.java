/*
 * Tests DataTree persistence through XMLDataTreeStrategy. A tree with a single node, a
 * multi-valued node, a branch and an attribute is stored to a file and loaded back. A
 * ServiceRequest's serialized tree, including empty node and branch names, is loaded from bytes.
 * addTree is checked to keep nested branches. A FileSystemDO for a file whose folder does not
 * exist is checked to read as empty.
 */
package onyx.framework.persistence;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

import onyx.framework.serviceprovider.ServiceRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLDataTreeStrategyTest
{
    @Test
    void treeSavedToAFileLoadsBack(@TempDir Path dir) throws Exception
    {
        DataTree tree = new DataTree("settings");
        tree.addNode("width", "640");
        // The values hold &, <, > and quotes, so the round trip shows that XML special characters
        // are escaped on writing and restored on reading.
        tree.addNode("recent", new String[] { "a & b.pdf", "<c>\"d\".pdf" });
        DataTree window = tree.createBranch("window");
        window.addAttribute("kind", "main");
        window.addNode("state", "6");

        File file = new File(dir.toFile(), "tree.xml");
        tree.storeDataTree(new FileSystemDO(file), new XMLDataTreeStrategy());
        // The loading constructor reads through the same strategy that stored the tree.
        DataTree loaded = new DataTree(new FileSystemDO(file), new XMLDataTreeStrategy());

        assertEquals("settings", loaded.getName());
        assertEquals("640", loaded.getNodeValue("width"));
        assertArrayEquals(new String[] { "a & b.pdf", "<c>\"d\".pdf" }, loaded.getNodeValues("recent"));
        DataTree loadedWindow = loaded.findBranch("window");
        assertEquals("main", loadedWindow.getAttributeValue("kind"));
        assertEquals("6", loadedWindow.getNodeValue("state"));
    }

    @Test
    void namelessTreeOfARequestReadsBackWithItsRootAttribute() throws Exception
    {
        // The empty body only makes a concrete instance.
        ServiceRequest request = new ServiceRequest("print", null) { };
        request.getTree().addAttribute("kind", "job");
        // An empty node name and an empty branch name must survive serialize and load like any
        // other names.
        request.getTree().addNode("", "1");
        request.getTree().createBranch("").addNode("copies", "2");

        // serialize gives bytes, and ByteArrayDO hands them to the same XML strategy.
        DataTree loaded = new DataTree(new ByteArrayDO(request.serialize()), new XMLDataTreeStrategy());

        assertEquals("job", loaded.getAttributeValue("kind"));
        assertEquals("1", loaded.getNodeValue(""));
        assertEquals("2", loaded.findBranch("").getNodeValue("copies"));
    }

    @Test
    void treesAddedKeepTheirNestedBranches()
    {
        DataTree source = new DataTree("settings");
        source.createBranch("window").createBranch("size").addNode("width", "640");
        // A second size branch at top level, with a different width, checks that addTree keeps it
        // apart from the size branch inside window.
        source.createBranch("size").addNode("width", "10");

        DataTree target = new DataTree("settings");
        target.addTree(source);

        assertEquals("640", target.findBranch("window").findBranch("size").getNodeValue("width"));
        assertEquals("10", target.findBranch("size").getNodeValue("width"));
    }

    @Test
    void aFileInAFolderNotYetMadeReadsEmpty(@TempDir Path dir) throws Exception
    {
        try (InputStream in = new FileSystemDO(dir.resolve("new/settings.xml").toFile()).getInputStream())
        {
            // read returns -1 at once, so the stream is empty rather than failing on the missing
            // new folder.
            assertEquals(-1, in.read());
        }
    }
}
