/*
 * Tests the Elitron driver writing XML to a folder port, and the job and layer setting panels that
 * feed it. Before any test, a static temporary folder is set as the data store through a system
 * property, so the layer panel and the driver read their tool list from there. Each test builds a
 * cutter on a Folder port, sets values through the Swing panels, loads the settings, opens, cuts
 * and closes, then parses the one file written under "Folder" and checks layer names, tools and
 * coordinates. The last test writes a tool list that the parser rejects and checks that the panel
 * falls back to numbered tools.
 */
package onyx.cutters.elitron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;

class ElitronCutterDriverTest
{
    @TempDir
    static File store;

    private static String hidden(String s)
    {
        // Returns what CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D gives for s;
        // used below for the property name and the path parts.
        return CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D(s);
    }

    /** The data store that the layer panel and the driver read the tool list from: a folder of this test. */
    @BeforeAll
    static void dataStoreInATempFolder()
    {
        // Runs once before all tests, so every cutter in this class sees the same data store.
        System.setProperty(hidden("vshr+bpv"), store.getPath());
    }

    private static CutLayer layer(String name, String setting, int x0, int y0, int x1, int y1)
    {
        // One path: a move to the start point, then one line to the end point.
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(new Point(x0, y0)));
        path.addSegment(new LineToSegment(new Point(x0, y0), new Point(x1, y1)));
        CutLayer layer = new CutLayer(name);
        layer.setCutLayerSettingName(setting);
        layer.addPath(path);
        return layer;
    }

    /** A 100 x 50 mm job with a mark at each corner (1/100 mm). */
    private static CutFile twoLayerFile(String secondSetting)
    {
        CutFile file = new CutFile();
        file.jobName = "job";
        file.fileName = "art";
        file.mediaName = "vinyl";
        file.width_mm = 10000;
        file.height_mm = 5000;
        file.addRegistrationMark(new CutRegMark(0, 0, null));
        file.addRegistrationMark(new CutRegMark(10000, 0, null));
        file.addRegistrationMark(new CutRegMark(0, 5000, null));
        file.addRegistrationMark(new CutRegMark(10000, 5000, null));
        file.addLayer(layer("outline", "no such setting", 1000, 2000, 3000, 4000));
        file.addLayer(layer("holes", secondSetting, 6000, 1000, 7000, 1500));
        return file;
    }

    /**
     * Only the type is set; cut() then looks for output under dir/Folder.
     */
    private static ICutter folderCutter(File dir) throws Exception
    {
        Properties port = new Properties();
        port.setProperty("type", "Folder");
        try (OutputStream out = new FileOutputStream(new File(dir, "port.properties")))
        {
            port.store(out, null);
        }
        return new ElitronCutterType().createCutter("Elitron", dir);
    }

    private static <T> T find(Container panel, Class<T> type)
    {
        for (Component c : panel.getComponents())
        {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container)
            {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Selects the tool in the layer setting's panel. */
    private static void chooseTool(ICutterSetting layerSetting, int index)
    {
        // Builds a fresh panel on each call; the index is zero-based, and the test expects index 2
        // to give tool "3" and index 6 tool "7".
        find(layerSetting.createProxy(null, null), JComboBox.class).setSelectedIndex(index);
    }

    /** Cuts the file through the cutter's driver; returns the layers of the one XML file written. */
    private static NodeList cut(ICutter cutter, File dir, CutFile file, ICutterSetting loadedLayerSetting) throws Exception
    {
        // Settings are loaded in the order cutter, job, layer before open, cut and close.
        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(cutter.getCutJobSettings().iterator().next());
        driver.loadLayerSettings(loadedLayerSetting);
        driver.open(file);
        driver.cut(file);
        driver.close();

        List<Path> written;
        // Files.walk also goes into subfolders, so the file is found wherever the driver puts it
        // under Folder; the stream is closed by the try.
        try (Stream<Path> files = Files.walk(new File(dir, "Folder").toPath()))
        {
            written = files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        assertEquals(1, written.size());
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(written.get(0).toFile()).getDocumentElement();
        assertEquals("job", root.getAttribute("jobName"));
        // A width of 10000 in 1/100 mm is written as "100" mm.
        assertEquals("100", root.getAttribute("width"));
        return root.getElementsByTagName("CutLayer");
    }

    /**
     * Gives the first MoveTo and first LineTo of the layer as "x,y x,y".
     */
    private static String line(Element layer)
    {
        Element move = (Element) layer.getElementsByTagName("MoveTo").item(0);
        Element to = (Element) layer.getElementsByTagName("LineTo").item(0);
        return move.getAttribute("x") + "," + move.getAttribute("y") + " " + to.getAttribute("x") + "," + to.getAttribute("y");
    }

    @Test
    void twoLayerFileCutToAFolderPortGivesXmlWithBothLayersToolsAndCoordinates(@TempDir File dir) throws Exception
    {
        ICutter cutter = folderCutter(dir);
        // the second layer names the cutter's layer setting; the first keeps the one loaded
        ICutterSetting named = cutter.getCutLayerSettings().iterator().next();
        ICutterSetting loaded = cutter.createCutLayerSetting();
        chooseTool(named, 6);
        chooseTool(loaded, 2);

        NodeList layers = cut(cutter, dir, twoLayerFile(named.getName()), loaded);

        assertEquals(2, layers.getLength());
        Element first = (Element) layers.item(0);
        Element second = (Element) layers.item(1);
        assertEquals("outline", first.getAttribute("name"));
        assertEquals("3", first.getAttribute("tool"));
        assertEquals("holes", second.getAttribute("name"));
        assertEquals("7", second.getAttribute("tool"));
        // unless the job says rotate180, the job is turned half round within its size, in mm
        assertEquals("90,30 70,10", line(first));
        assertEquals("40,40 30,35", line(second));
    }

    @Test
    void jobPanelEditsReachTheDriver(@TempDir File dir) throws Exception
    {
        ICutter cutter = folderCutter(dir);
        ICutterSetting job = cutter.getCutJobSettings().iterator().next();
        // The first text field is taken as the name, and the first check box is clicked once.
        Container panel = (Container) job.createProxy(null, null);
        find(panel, JTextField.class).setText("sheet");
        find(panel, JCheckBox.class).doClick();
        assertEquals("sheet", job.getName());

        NodeList layers = cut(cutter, dir, twoLayerFile("no such setting"), cutter.createCutLayerSetting());

        // The points come out as given in mm, e.g. (1000, 2000) gives 10,20, so after the click
        // the half turn is no longer applied.
        assertEquals("10,20 30,40", line((Element) layers.item(0)));
        assertEquals("60,10 70,15", line((Element) layers.item(1)));
    }

    @Test
    void layerPanelOffersToolsByNumberWhenTheToolListIsRejected(@TempDir File dir) throws Exception
    {
        // the tool list as the layer panel finds it, with a tool number past the 11 a list holds
        File tools = new File(System.getProperty(hidden("vshr+bpv")) + File.separator + hidden("/0") + File.separator
                + hidden("Tewxnlbu") + hidden("]") + hidden("DuwQbxqc{I{|Im{o") + hidden("]Eokqxjj]gfh\u0080$wc}"));
        tools.getParentFile().mkdirs();
        // Tool number 12 is past the 11 that a list holds.
        Files.writeString(tools.toPath(), "<tools><tool number=\"12\" name=\"knife\"/></tools>");
        // The parser returns null for this list.
        assertNull(new ToolFileElitronXMLParser(null).parse(tools.getPath()));

        ICutterSetting layerSetting = folderCutter(dir).getCutLayerSettings().iterator().next();
        JComboBox<?> box = find(layerSetting.createProxy(null, null), JComboBox.class);
        // The panel is built while the rejected file is in place; the file is deleted afterwards
        // so other tests do not find it.
        tools.delete();

        // The fallback offers 11 entries, "1" to "11".
        assertEquals(11, box.getItemCount());
        assertEquals("1", box.getItemAt(0));
        assertEquals("11", box.getItemAt(10));
    }
}
