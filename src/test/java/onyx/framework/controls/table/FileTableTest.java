/*
 * Checks that FileTable.setFiles replaces the table's rows while a sort is active, using three
 * empty files in a JUnit temporary folder.
 */
package onyx.framework.controls.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTableTest
{
    @TempDir
    Path folder;

    @Test
    void setFilesReplacesTheRowsOfASortedTable() throws Exception
    {
        File a = Files.createFile(folder.resolve("a.txt")).toFile();
        File b = Files.createFile(folder.resolve("b.txt")).toFile();
        File c = Files.createFile(folder.resolve("c.txt")).toFile();
        FileTable table = new FileTable(Arrays.asList(a, b, c));
        // Sorting column 0 first means the row sorter must adapt to the shorter new list, with no
        // stale rows left over.
        table.getRowSorter().toggleSortOrder(0);

        table.setFiles(Arrays.asList(c, a));
        assertEquals(2, table.getRowCount());
        table.selectAll();
        // The files are compared as sets because the selection order follows the sort.
        assertEquals(new HashSet<>(Arrays.asList(a, c)), new HashSet<>(table.getSelectedFiles()));
    }
}
