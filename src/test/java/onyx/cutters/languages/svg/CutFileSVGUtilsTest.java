/*
 * Writes a two-layer SVG to a temporary folder, reads it with CutFileSVGUtils.readSVG and checks
 * the job name, size and path segments, then writes it back through a FilePort with writeSVG and
 * reads that output again. describe flattens every path into M, L and C commands with integer
 * points, so the first and second reads compare as plain string lists.
 */
package onyx.cutters.languages.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import onyx.core.comm.FilePort;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.IPathSegment;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CutFileSVGUtilsTest {

    /**
     * The viewBox matches the size in mm, so one user unit is 1 mm and reads as 100; the crease
     * group's translate(5 0) moves M5 45 to 1000,4500, and its relative c and l points are added
     * onto the current point.
     */
    private static final String TWO_LAYERS =
        "<?xml version=\"1.0\"?>\n"
        + "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100mm\" height=\"50mm\" viewBox=\"0 0 100 50\">\n"
        + " <g id=\"cut\"><path d=\"M10,10 H90 V40 Z\"/></g>\n"
        + " <g id=\"crease\" transform=\"translate(5 0)\"><path d=\"M5 45 c10 -10 20 -10 30 0 M50 45 l10 0\"/></g>\n"
        + "</svg>\n";

    @Test
    void svgWithTwoLayersReadAndWrittenBackKeepsItsPaths(@TempDir Path dir) throws Exception {
        File in = dir.resolve("job.svg").toFile();
        Files.write(in.toPath(), TWO_LAYERS.getBytes(StandardCharsets.UTF_8));

        CutFile read = CutFileSVGUtils.readSVG(in.getPath(), null);
        // The job name is the file name job.svg without its extension; 100 mm by 50 mm read as
        // 10000 and 5000.
        assertEquals("job", read.jobName);
        assertEquals(10000, read.width_mm);
        assertEquals(5000, read.height_mm);
        List<String> paths = describe(read);
        assertEquals(List.of(
            "M1000,1000 L9000,1000 L9000,4000 L1000,1000",
            "M1000,4500 C2000,3500 3000,3500 4000,4500 M5500,4500 L6500,4500"), paths);

        File out = dir.resolve("written.svg").toFile();
        FilePort port = new FilePort(out);
        // The port is opened before writeSVG, which reports success by returning true.
        port.open();
        assertTrue(CutFileSVGUtils.writeSVG(read, port, false));

        CutFile again = CutFileSVGUtils.readSVG(out.getPath(), null);
        // Equal strings mean the round trip kept every segment, with the close now stored as a
        // line.
        assertEquals(paths, describe(again));
    }

    /** Each path's segments; a close is the line back to the start, as the writer draws it. */
    private static List<String> describe(CutFile file) {
        List<String> result = new ArrayList<String>();
        for (CutLayer layer : file.getLayers()) {
            for (CutPath path : layer.getPaths()) {
                StringBuilder sb = new StringBuilder();
                for (IPathSegment s : path.getPathSegments()) {
                    if (sb.length() > 0) sb.append(' ');
                    // Only MOVE_TO and CUBIC_TO are matched; every other type, closes included,
                    // falls to default and prints as L with its end point.
                    switch (s.getSegmentType()) {
                    case MOVE_TO: sb.append('M'); break;
                    case CUBIC_TO: sb.append('C').append(p(s.getFirstControlPoint())).append(' ')
                        .append(p(s.getSecondControlPoint())).append(' '); break;
                    default: sb.append('L');
                    }
                    sb.append(p(s.getEndPoint()));
                }
                result.add(sb.toString());
            }
        }
        return result;
    }

    private static String p(Point p) {
        return p.x + "," + p.y;
    }
}
