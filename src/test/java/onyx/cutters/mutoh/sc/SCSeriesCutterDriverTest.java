/*
 * Cuts a two-layer file on the matching registered cutter type through a FILE port set in
 * port.properties, then compares the bytes written to FILE.out with the expected command string.
 * The driver is called in a fixed order: cutter, job and layer settings are loaded, then open, cut
 * and close. Points are given in 1/100 mm and come out in the same units, offset from the top-left
 * registration mark and written y before x.
 */
package onyx.cutters.mutoh.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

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

class SCSeriesCutterDriverTest
{
    private static CutLayer layer(String name, int x0, int y0, int x1, int y1)
    {
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(new Point(x0, y0)));
        path.addSegment(new LineToSegment(new Point(x0, y0), new Point(x1, y1)));
        CutLayer layer = new CutLayer(name);
        layer.addPath(path);
        return layer;
    }

    @Test
    void twoLayerFileCutOnAnSC1000ThroughAFilePortGivesTheMHGL2Stream(@TempDir File dir) throws Exception
    {
        // With type FILE in the cutter folder's port.properties, the output lands in FILE.out in
        // that same folder, read back below.
        Properties port = new Properties();
        port.setProperty("type", "FILE");
        try (OutputStream out = new FileOutputStream(new File(dir, "port.properties")))
        {
            port.store(out, null);
        }
        ICutterType type = null;
        // The last registered type that matches is kept; if none does, type stays null and the
        // assertion fails.
        for (ICutterType t : CutProvider.getInstance().getCutterTypes())
            if (t instanceof SC1000CutterType)
                type = t;
        assertNotNull(type, "SC1000 is registered");
        ICutter cutter = type.createCutter("SC1000", dir);
        SCSeriesCutJobSetting job = (SCSeriesCutJobSetting) cutter.getCutJobSettings().iterator().next();
        // These values reach the header after IN;PA; as AS2, FP120 and VS250.
        job.speed = 250;
        job.force = 120;
        job.acceleration = 2;

        // 1/100 mm, y down; the cutter gets y before x, relative to the top-left mark
        CutFile file = new CutFile();
        // Offsets are taken from the top-left mark at (1000, 2000).
        file.addRegistrationMark(new CutRegMark(1000, 2000, null));
        file.addRegistrationMark(new CutRegMark(9000, 8000, null));
        // (1500, 2300) to (3500, 2300) becomes (500, 300) to (2500, 300) and is sent as
        // PU300,500;PD300,2500.
        file.addLayer(layer("outline", 1500, 2300, 3500, 2300));
        // (2100, 3200) to (2100, 5200) becomes (1100, 1200) to (1100, 3200), sent as
        // PU1200,1100;PD3200,1100, after the outline layer as added.
        file.addLayer(layer("holes", 2100, 3200, 2100, 5200));

        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(job);
        driver.loadLayerSettings(cutter.getCutLayerSettings().iterator().next());
        driver.open(file);
        driver.cut(file);
        driver.close();

        // ISO 8859-1 maps each byte to one char, so the compare is byte for byte; the stream ends
        // by lifting the tool back to PU0,0.
        String sent = new String(Files.readAllBytes(new File(dir, "FILE.out").toPath()), StandardCharsets.ISO_8859_1);
        assertEquals("IN;PA;AS2;FP120;VS250;PU300,500;PD300,2500;PU1200,1100;PD3200,1100;PU0,0;", sent);
    }
}
