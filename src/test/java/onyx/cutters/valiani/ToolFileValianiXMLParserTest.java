/*
 * Checks the Valiani tool-file parser: the element name for a tool entry is taken from the label
 * of the layer panel's tool row, an XML file with eleven such entries in reverse order is written,
 * and parsing must return each name at its number attribute; a parse given an already terminated
 * worker returns null.
 */
package onyx.cutters.valiani;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import onyx.framework.activeobject.Worker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolFileValianiXMLParserTest
{
    /** The layer panel's tool row: its label (the name of a tool entry in the file) and combo. */
    private static Container toolRow(Container panel)
    {
        // Depth-first: returns the first container that directly holds a JComboBox, checking
        // children in order, or null if there is none.
        for (Component c : panel.getComponents())
        {
            if (c instanceof JComboBox)
                return panel;
            if (c instanceof Container)
            {
                Container row = toolRow((Container) c);
                if (row != null)
                    return row;
            }
        }
        return null;
    }

    @Test
    void toolListReadFromAnXmlFileFillsTheLayersElevenTools(@TempDir File dir) throws Exception
    {
        Container row = toolRow(new ValianiCutLayerSetting().createProxy(null, null));
        // The row is expected to hold its label at index 0 and the combo at index 2.
        assertEquals(11, ((JComboBox<?>) row.getComponent(2)).getItemCount());
        String entry = ((JLabel) row.getComponent(0)).getText();

        // the entries out of order: each name lands at its tool number
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<tools>\n");
        // Entries run from 10 down to 0, so a parser that filled the list in file order would put
        // knife 10 first and fail the loop below.
        for (int i = 10; i >= 0; i--)
            xml.append("<").append(entry).append(" number=\"").append(i).append("\" name=\"knife ").append(i).append("\"/>\n");
        xml.append("</tools>\n");
        File file = new File(dir, "tools.xml");
        Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));

        String[] tools = new ToolFileValianiXMLParser(null).parse(file.getPath());

        assertEquals(11, tools.length);
        for (int i = 0; i < 11; i++)
            assertEquals("knife " + i, tools[i]);

        // a parse whose worker is asked to stop gives no list
        Worker worker = new Worker("parse");
        // Terminated before parse starts, so the parser meets the stop request from the outset.
        worker.terminate();
        assertNull(new ToolFileValianiXMLParser(worker).parse(file.getPath()));
    }
}
