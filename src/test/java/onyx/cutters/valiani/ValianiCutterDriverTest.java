/*
 * Drives a Valiani cutter end to end: writes a Folder port setting, builds the cutter from its
 * type, picks a tool in the layer panel's combo, then opens, cuts and closes a two-layer file and
 * checks the single SVG written to the Folder subfolder. Both layers name the cutter's first layer
 * setting, so they share that setting.
 */
package onyx.cutters.valiani;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;

class ValianiCutterDriverTest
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

    /**
     * Depth-first search of the component tree: each child is tested against the type before the
     * search goes into it, and the first match wins.
     */
    private static <T> T find(Container c, Class<T> type)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    void twoLayerFileCutWithAToolPickedInTheLayerPanelGivesAnSvgWithBothLayersPaths(@TempDir File dir) throws Exception
    {
        // The cutter reads port.properties from its folder; the Folder port then writes into a
        // Folder subfolder of it, which the check at the end lists.
        Properties port = new Properties();
        port.setProperty("type", "Folder");
        try (OutputStream out = new FileOutputStream(new File(dir, "port.properties")))
        {
            port.store(out, null);
        }
        ICutter cutter = new ValianiCutterType().createCutter("Valiani", dir);
        ICutterSetting layerSetting = cutter.getCutLayerSettings().iterator().next();
        // no tool file defines the tools, so the layer panel offers them by number
        JComboBox<?> tools = find(layerSetting.createProxy(null, null), JComboBox.class);
        // Index 2 is the third entry, which with tools offered by number is labelled "3".
        tools.setSelectedIndex(2);
        assertEquals("3", tools.getSelectedItem());

        // 1/100 mm; the SVG is in points (1/100 mm / 35.27778)
        CutFile file = new CutFile();
        file.jobName = "job";
        file.fileName = "art";
        // 35278 / 35.27778 comes to about 1000 pt and 17639 / 35.27778 to about 500 pt, the page
        // size checked in the SVG.
        file.width_mm = 35278;
        file.height_mm = 17639;
        // Worked example: 3528 / 35.27778 = 100.006 and 7056 / 35.27778 = 200.013, the start of
        // the first path matched below, with y kept as it is.
        file.addLayer(layer("outline", layerSetting.getName(), 3528, 7056, 10583, 14111));
        file.addLayer(layer("holes", layerSetting.getName(), 17639, 3528, 21167, 7056));

        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(cutter.getCutJobSettings().iterator().next());
        driver.loadLayerSettings(layerSetting);
        driver.open(file);
        driver.cut(file);
        driver.close();

        File[] written = new File(dir, "Folder").listFiles();
        assertEquals(1, written.length);
        String svg = Files.readString(written[0].toPath());
        assertTrue(svg.contains("width=\"1000pt\" height=\"500pt\""), svg);
        int first = svg.indexOf("M100.006 200.013 L299.991 399.997");
        int second = svg.indexOf("M500.003 100.006 L600.009 200.013");
        // first > 0, not >= 0, since the path can't stand at the very start of the document.
        assertTrue(first > 0 && second > first, svg);
        // Splitting on the group tag leaves one more piece than there are groups; two groups means
        // one per layer.
        assertEquals(2, svg.split("<g fill=\"none\"").length - 1, svg);
        assertTrue(svg.trim().endsWith("</svg>"), svg);
    }
}
