/*
 * Tests Graphtec drivers that write plotter commands to a file port. Each test writes
 * port.properties with type FILE, builds an FC8600 or FC8000 cutter in the temporary folder, edits
 * entries of its list settings, loads the settings, opens, cuts and closes, and compares FILE.out
 * in the store with the exact expected string. On the FC8600 each layer gets the setting its name
 * finds, while on the FC8000 each layer gets the loaded layer setting. The last test shows where a
 * 90 degree turn puts the points.
 */
package onyx.cutters.graphtec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.cutters.graphtec.fc8000.GraphtecFC8000CutterType;
import onyx.cutters.languages.hpgl2.HPGLSetting;

class GraphtecCuttersTest
{
    private static void useFilePort(File dir) throws Exception
    {
        Properties port = new Properties();
        port.setProperty("type", "FILE");
        try (OutputStream out = new FileOutputStream(new File(dir, "port.properties")))
        {
            port.store(out, null);
        }
    }

    /** Two layers of one path each; the top-left mark at (1000, 1000), all in 1/100 mm. */
    private static CutFile twoLayerFile(String setting1, String setting2)
    {
        CutFile file = new CutFile();
        file.jobName = "job";
        file.width_mm = 30000;
        file.height_mm = 20000;
        file.addRegistrationMark(new CutRegMark(1000, 1000, null));
        file.addRegistrationMark(new CutRegMark(29000, 1000, null));
        file.addRegistrationMark(new CutRegMark(1000, 19000, null));
        file.addRegistrationMark(new CutRegMark(29000, 19000, null));
        file.addLayer(layer("outline", setting1, new Point(3500, 6000), new Point(8500, 6000), new Point(8500, 11000)));
        file.addLayer(layer("holes", setting2, new Point(11000, 3500), new Point(13500, 3500)));
        return file;
    }

    /**
     * A move to the first point, then a line from each point to the next, so three points give one
     * move and two lines.
     */
    private static CutLayer layer(String name, String setting, Point... points)
    {
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(points[0]));
        for (int i = 1; i < points.length; i++)
            path.addSegment(new LineToSegment(points[i - 1], points[i]));
        CutLayer layer = new CutLayer(name);
        layer.setCutLayerSettingName(setting);
        layer.addPath(path);
        return layer;
    }

    /**
     * Reads the HPGLSetting at that index of a GraphtecListSetting's list; the tests change
     * entries 0 and 1.
     */
    private static HPGLSetting entry(ICutterSetting setting, int index)
    {
        return (HPGLSetting) ((GraphtecListSetting) setting).settings.get(index);
    }

    private static String cut(ICutter cutter, ICutterSetting job, ICutterSetting layer, CutFile file) throws Exception
    {
        return cut(cutter, cutter.createDriver(), job, layer, file);
    }

    /**
     * Settings are loaded as cutter, job, layer, then open, cut and close; what is returned is
     * FILE.out in the cutter's store.
     */
    private static String cut(ICutter cutter, ICutterDriver driver, ICutterSetting job, ICutterSetting layer, CutFile file)
            throws Exception
    {
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(job);
        driver.loadLayerSettings(layer);
        driver.open(file);
        driver.cut(file);
        driver.close();
        return Files.readString(new File(cutter.getStore(), "FILE.out").toPath());
    }

    // Points relative to the top-left mark in plotter units (1/100 mm / 2.5), Y first:
    // (3500,6000) -> (2500,5000) -> PU2000,1000; (8500,6000) -> PD2000,3000; (8500,11000) ->
    // PD4000,3000; (11000,3500) -> PU1000,4000; (13500,3500) -> PD1000,5000.

    @Test
    void twoLayerFileOnAnFC8600SendsEachLayersSettingFoundByName(@TempDir File dir) throws Exception
    {
        useFilePort(dir);
        ICutter cutter = new GraphtecFC8600CutterType().createCutter("FC8600", dir);
        Iterator<ICutterSetting> jobs = cutter.getCutJobSettings().iterator();
        // The first job entry is the manual one and is skipped.
        jobs.next(); // the manual entry
        ICutterSetting job = jobs.next();
        // 25 shows up as FS25 after the cutter's own FS20;VS30.
        entry(job, 0).value = 25;
        Iterator<ICutterSetting> layers = cutter.getCutLayerSettings().iterator();
        ICutterSetting manual = layers.next();
        ICutterSetting layer = layers.next();
        // With entry 0 disabled, the layer sends only its VS40.
        entry(layer, 0).isEnabled = false;
        entry(layer, 1).value = 40;

        // The first layer names the edited setting, and the second names the manual one, which
        // sends no commands before its moves.
        String out = cut(cutter, job, layer, twoLayerFile(layer.getName(), manual.getName()));

        assertEquals("PA;FS20;VS30;FS25;VS30;"
                + "VS40;PU2000,1000;PD2000,3000;PD4000,3000;"
                + "PU1000,4000;PD1000,5000;"
                + "PU0,0;", out);
    }

    @Test
    void twoLayerFileOnAnFC8000SendsTheLoadedLayerSettingForEachLayer(@TempDir File dir) throws Exception
    {
        useFilePort(dir);
        ICutter cutter = new GraphtecFC8000CutterType().createCutter("FC8000", dir);
        ICutterSetting manualJob = cutter.getCutJobSettings().iterator().next();
        Iterator<ICutterSetting> layers = cutter.getCutLayerSettings().iterator();
        layers.next();
        ICutterSetting layer = layers.next();
        // 5 shows up as FS5 before each of the two layers.
        entry(layer, 0).value = 5;

        // The first layer names no setting and the second names an unknown one; both are sent with
        // the loaded layer setting.
        String out = cut(cutter, manualJob, layer, twoLayerFile(null, "unknown"));

        assertEquals("PA;FS20;VS30;"
                + "FS5;VS30;PU2000,1000;PD2000,3000;PD4000,3000;"
                + "FS5;VS30;PU1000,4000;PD1000,5000;"
                + "PU0,0;", out);
    }

    @Test
    void jobTurnedNinetyDegreesOnAnFC8600LiesWhereTheTurnPutsIt(@TempDir File dir) throws Exception
    {
        useFilePort(dir);
        ICutter cutter = new GraphtecFC8600CutterType().createCutter("FC8600", dir);
        ICutterSetting manualJob = cutter.getCutJobSettings().iterator().next();
        ICutterSetting manualLayer = cutter.getCutLayerSettings().iterator().next();
        // The cast gives access to setRotation, which is set before the cut runs.
        GraphtecCutterDriver driver = (GraphtecCutterDriver) cutter.createDriver();
        driver.setRotation(ICutterDriver.Rotate.ROTATE_90);

        String out = cut(cutter, driver, manualJob, manualLayer, twoLayerFile(null, null));

        // (x, y) -> (20000 - y, x); the turned top-left mark is (1000, 1000): (3500,6000) ->
        // (14000,3500) -> (13000,2500) -> PU1000,5200, and so on.
        assertEquals("PA;FS20;VS30;"
                + "PU1000,5200;PD3000,5200;PD3000,3200;"
                + "PU4000,6200;PD5000,6200;"
                + "PU0,0;", out);
    }
}
