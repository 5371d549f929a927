/*
 * Cuts a two-layer file on the matching registered cutter type through a Folder port and checks
 * that the Folder output holds exactly two files in one folder: an XML job file with the settings
 * and converted coordinates, and a byte-for-byte copy of a companion file placed beforehand. The
 * companion's path is built from an OnyxApp property and names passed through CutFileInfo.A_B_C_D,
 * so OnyxApp must be initialized and the property set before the driver runs. Coordinates are
 * given in 1/100 mm and appear in the XML in whole mm, offset from the top-left mark.
 */
package onyx.cutters.procut;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.CutProvider;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterType;
import onyx.framework.ui.OnyxApp;

class ProCutCutterDriverTest
{
    private static CutLayer layer(String name, String setting, int x0, int y0, int x1, int y1)
    {
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(new Point(x0, y0)));
        path.addSegment(new LineToSegment(new Point(x0, y0), new Point(x1, y1)));
        CutLayer layer = new CutLayer(name);
        layer.setCutLayerSettingName(setting);
        layer.addPath(path);
        return layer;
    }

    @Test
    void twoLayerFileCutToAFolderPortGivesTheZccFileWithTheCompanionFileBesideIt(@TempDir File dir) throws Exception
    {
        // The companion file: <setting><subfolder><file name><extension>, under the names the
        // driver passes through CutFileInfo.A_B_C_D unchanged.
        File settings = new File(dir, "settings");
        File source = new File(dir, "source");
        // OnyxApp is initialized with a settings folder before any property is set on it.
        OnyxApp.getInstance().initialize(null, settings.getPath());
        // The key goes through CutFileInfo.A_B_C_D just as the driver's does, so both name the
        // same property; the value ends in a separator so further parts join on directly.
        OnyxApp.setProperty(CutFileInfo.A_B_C_D("pp||\\njknWoc\u007f"), source.getPath() + File.separator);
        // The middle part "art" matches file.fileName below, so the driver finds this file for the
        // job.
        File companion = new File(source.getPath() + File.separator
                + CutFileInfo.A_B_C_D("]Cxxqau\\Hkp,]\u0080bMffO") + "art" + CutFileInfo.A_B_C_D("/dpt"));
        // Files.write creates no folders, so the parent folders are made first.
        companion.getParentFile().mkdirs();
        byte[] companionBytes = "companion of art".getBytes(StandardCharsets.UTF_8);
        Files.write(companion.toPath(), companionBytes);

        Properties port = new Properties();
        // Type Folder makes the driver write into dir/Folder, walked below.
        port.setProperty("type", "Folder");
        try (OutputStream out = new FileOutputStream(new File(dir, "port.properties")))
        {
            port.store(out, null);
        }
        ICutterType type = null;
        for (ICutterType t : CutProvider.getInstance().getCutterTypes())
            if (t instanceof ProCutCutterType)
                type = t;
        assertNotNull(type, "ProCut is registered");
        ICutter cutter = type.createCutter("ProCut", dir);
        ((ProCutCutterSetting) cutter.getCutterSetting()).rotate180 = true;
        ProCutCutJobSetting job = (ProCutCutJobSetting) cutter.getCutJobSettings().iterator().next();
        job.trimChoke = 0.5;

        // 1/100 mm; moved so the top-left mark is the origin
        CutFile file = new CutFile();
        file.jobName = "job";
        file.fileName = "art";
        // Both marks lie at y = 2000, and (1000, 2000) becomes the origin.
        file.addRegistrationMark(new CutRegMark(1000, 2000, null));
        file.addRegistrationMark(new CutRegMark(9000, 2000, null));
        // Outline (1500, 2300) to (3500, 2300) is (500, 300) to (2500, 300) from the mark, written
        // as x 5, y 3 and x 25, y 3 in mm; the setting name Default becomes the setting attribute.
        file.addLayer(layer("outline", "Default", 1500, 2300, 3500, 2300));
        // (2100, 3200) to (2100, 5200) gives x 11, y 12 and x 11, y 32 in mm.
        file.addLayer(layer("holes", "Default", 2100, 3200, 2100, 5200));

        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(job);
        driver.loadLayerSettings(cutter.getCutLayerSettings().iterator().next());
        driver.open(file);
        driver.cut(file);
        driver.close();

        List<Path> written;
        try (Stream<Path> files = Files.walk(new File(dir, "Folder").toPath()))
        {
            written = files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        assertEquals(2, written.size(), written.toString());
        // Files.walk gives no fixed order, so the XML file is told apart by its <?xml prefix and
        // the copy is the other one.
        Path zcc = Files.readString(written.get(0)).startsWith("<?xml") ? written.get(0) : written.get(1);
        Path copy = zcc == written.get(0) ? written.get(1) : written.get(0);
        // The copy must sit in the same folder as the job file.
        assertEquals(zcc.getParent(), copy.getParent());
        assertArrayEquals(companionBytes, Files.readAllBytes(copy));

        String xml = Files.readString(zcc);
        assertTrue(xml.contains("rotate180=\"true\" trimChoke=\"0.5\""), xml);
        int outline = xml.indexOf("<Layer name=\"outline\" setting=\"Default\">\n\t\t\t<Path>\n"
                + "\t\t\t\t<MoveTo x=\"5\" y=\"3\"/>\n\t\t\t\t<LineTo x=\"25\" y=\"3\"/>");
        int holes = xml.indexOf("<Layer name=\"holes\" setting=\"Default\">\n\t\t\t<Path>\n"
                + "\t\t\t\t<MoveTo x=\"11\" y=\"12\"/>\n\t\t\t\t<LineTo x=\"11\" y=\"32\"/>");
        // Both layers must be found, with holes after outline, the order in which they were added.
        assertTrue(outline > 0 && holes > outline, xml);
        assertTrue(xml.trim().endsWith("</ZCC>"), xml);
    }
}
