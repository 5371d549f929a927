/*
 * Exercises the HP Latex cutter driver in two ways: a two-layer job sent to a folder port must
 * give two files, one with the layers as laid out and one turned by 180 degrees, each with the
 * knife cut before the flex cut; and a roll-server read over a loopback socket must yield the
 * barcode and rotation. The expected bytes are not written out by hand but recorded by making the
 * same calls on a DMPL instance over an in-memory port, so the checks follow whatever DMPL emits
 * for them.
 */
package onyx.cutters.summa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import onyx.core.comm.FolderPort;
import onyx.core.comm.IPort;
import onyx.core.comm.PortType;
import onyx.core.comm.TCPIPPort;
import onyx.core.cutfile.CutAlignmentMethod;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.CutRotation;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutfile.RollJobInfo;
import onyx.core.cutter.ICutterSetting;
import onyx.core.util.ByteString;
import onyx.cutters.languages.dmpl.DMPL;

class HPLatexCutterDriverTest
{
    /** Half the default margin of 0.11 (times 2540), by which the driver shifts every point. */
    private static final int SHIFT = 139;

    /**
     * The manual job setting (last in the cutter's list) sends the same cuts and leaves the cutter's
     * own mark and flex values in force.
     */
    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    void twoLayerJobToFolderGivesBothFilesWithToolsAndMoves(boolean manualJobSetting, @TempDir Path dir) throws Exception
    {
        // A 200 x 100 mm job in 1/100 mm with a mark at each corner; all four marks carry the
        // label "1".
        CutFile job = new CutFile();
        job.fileName = "job.xml";
        job.width_mm = 20000;
        job.height_mm = 10000;
        job.alignment = CutAlignmentMethod.AUTOMATIC;
        job.addRegistrationMark(new CutRegMark(0, 0, "1"));
        job.addRegistrationMark(new CutRegMark(20000, 0, "1"));
        job.addRegistrationMark(new CutRegMark(0, 10000, "1"));
        job.addRegistrationMark(new CutRegMark(20000, 10000, "1"));
        // Flex is added before Knife, so the later check that Knife comes first shows the output
        // order is not simply the order layers were added.
        job.addLayer(layer("Flex", new Point(1000, 1000), new Point(5000, 1000)));
        job.addLayer(layer("Knife", new Point(2000, 3000), new Point(2000, 8000)));

        // Knife sends its velocity and pressure with tool 3; Flex sets only the flex flag, which
        // the expected bytes below show as tool 6 with no velocity or force.
        HPLatexCutLayerSetting knife = new HPLatexCutLayerSetting();
        knife.setName("Knife");
        knife.toolSelected = 3;
        knife.sendVelocity = true;
        knife.knifeVelocity = 500;
        knife.sendPressure = true;
        knife.knifePressure = 120;
        HPLatexCutLayerSetting flex = new HPLatexCutLayerSetting();
        flex.setName("Flex");
        flex.flexTool = true;
        HPLatexCutJobSetting jobSetting = new HPLatexCutJobSetting();
        // The layers name their settings Knife and Flex, matching the names set here; the manual
        // setting goes last in the list.
        List<ICutterSetting> layers = Arrays.asList(knife, flex, new SummaManualCutterSetting());

        HPLatexCutterDriver driver = new HPLatexCutterDriver(new FolderPort(dir.toFile()), new HPLatexCutterSetting(),
                Arrays.<ICutterSetting> asList(jobSetting), layers, false);
        // When the parameter is true the manual setting takes the job setting's place, and both
        // runs must give the same cuts.
        driver.loadJobSettings(manualJobSetting ? new SummaManualCutterSetting() : jobSetting);
        // Only the knife setting is loaded, yet the flex layer still gets tool 6, so the flex
        // setting reaches the driver through the list given to its constructor.
        driver.loadLayerSettings(knife);
        driver.open(job);
        driver.cut(job);
        driver.close();

        File[] files = dir.toFile().listFiles();
        // One file holds the job as laid out, the other the job turned; the order listFiles
        // returns is not fixed, hence the anyMatch checks.
        assertEquals(2, files.length);
        List<String> outputs = new ArrayList<String>();
        for (File f : files)
            outputs.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));

        // the flex layer is cut last; the file the cutter reads first holds the job turned by 180 degrees
        String knifeCut = knifeLayer(2000 + SHIFT, 3000 + SHIFT, 2000 + SHIFT, 8000 + SHIFT);
        String flexCut = flexLayer(1000 + SHIFT, 1000 + SHIFT, 5000 + SHIFT, 1000 + SHIFT);
        // Turning by 180 degrees in the 20000 x 10000 job maps (x, y) to (20000 - x, 10000 - y):
        // the knife start (2000, 3000) becomes (18000, 7000), and SHIFT is then added to the
        // turned point.
        String knifeTurned = knifeLayer(18000 + SHIFT, 7000 + SHIFT, 18000 + SHIFT, 2000 + SHIFT);
        String flexTurned = flexLayer(19000 + SHIFT, 9000 + SHIFT, 15000 + SHIFT, 9000 + SHIFT);
        // inOrder only asks that the flex bytes appear somewhere after the knife bytes, so other
        // commands around or between them don't fail the check.
        assertTrue(outputs.stream().anyMatch(s -> inOrder(s, knifeCut, flexCut)), outputs.toString());
        assertTrue(outputs.stream().anyMatch(s -> inOrder(s, knifeTurned, flexTurned)), outputs.toString());
    }

    @Test
    void rollServerReadGivesTheJobsBarcodeAndRotation() throws Exception
    {
        // Port 0 lets the system pick a free port; binding to the loopback address keeps the fake
        // roll server local, and a backlog of 1 suffices for the one connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            // the roll server reports the scanned job: a '9' before the barcode means the print is upside down
            Thread cutter = new Thread(() -> {
                // accept blocks until the driver connects through its TCP/IP port.
                try (Socket s = server.accept())
                {
                    s.getOutputStream().write("RS0190123456789\r".getBytes(StandardCharsets.ISO_8859_1));
                    s.getOutputStream().flush();
                    // Blocks until the driver writes something or closes, so the socket stays open
                    // while the driver is still reading the reply.
                    s.getInputStream().read(new byte[64]);
                }
                catch (IOException e)
                {
                    // the driver closed the connection
                }
            });
            cutter.start();

            HPLatexCutterDriver driver = new HPLatexCutterDriver(new TCPIPPort("127.0.0.1", server.getLocalPort()));
            // The roll server has to be enabled before readRollServer reads the job the fake
            // server sent.
            assertTrue(driver.enableRollServer());
            RollJobInfo info = driver.readRollServer();
            // The timeout keeps a stuck server thread from holding the test for ever.
            cutter.join(5000);

            assertNotNull(info);
            assertEquals("0123456789", info.barcode);
            assertEquals(CutRotation.ROTATE_180, info.rotate);
        }
    }

    private static CutLayer layer(String setting, Point from, Point to)
    {
        CutLayer layer = new CutLayer(setting);
        layer.setCutLayerSettingName(setting);
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(from));
        path.addSegment(new LineToSegment(from, to));
        layer.addPath(path);
        return layer;
    }

    /**
     * Searches for the second string only past the end of the first, so a copy of it earlier in
     * the output doesn't count; false when the first is absent.
     */
    private static boolean inOrder(String s, String first, String second)
    {
        int i = s.indexOf(first);
        return i >= 0 && s.indexOf(second, i + first.length()) >= 0;
    }

    /** What DMPL sends for the knife layer: its velocity, pressure and tool 3, then the line. */
    private static String knifeLayer(int x0, int y0, int x1, int y1) throws IOException
    {
        return dmpl(d -> {
            d.setVelocity(500);
            d.setForce(120);
            d.setCut(3);
            // The calls must match the driver's own sequence for a layer, since the recorded bytes
            // are compared exactly.
            d.penUp();
            d.moveTo(x0, y0, false);
            d.cutTo(x1, y1);
        });
    }

    /** What DMPL sends for the flex layer: tool 6 and nothing else, then the line. */
    private static String flexLayer(int x0, int y0, int x1, int y1) throws IOException
    {
        return dmpl(d -> {
            d.setCut(6);
            d.penUp();
            d.moveTo(x0, y0, false);
            d.cutTo(x1, y1);
        });
    }

    /**
     * Lets the lambdas call DMPL methods that declare checked exceptions; record wraps any such
     * exception in an IOException.
     */
    private interface Calls
    {
        void run(DMPL d) throws Exception;
    }

    /** The bytes the calls make DMPL send (the end of cut data that flushes them is cut off). */
    private static String dmpl(Calls calls) throws IOException
    {
        // Records the calls followed by stopCutData, then stopCutData alone, and cuts the second
        // recording's length off the end of the first, which assumes the end-of-data bytes don't
        // depend on what came before.
        String all = record(d -> {
            calls.run(d);
            d.stopCutData();
        });
        String end = record(d -> d.stopCutData());
        return all.substring(0, all.length() - end.length());
    }

    private static String record(Calls calls) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new DMPL for each recording, so no state carries over from one recording to the next.
        DMPL d = new DMPL();
        d.setPort(new RecordingPort(out));
        try
        {
            calls.run(d);
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * A write-only port that appends every byte sent to the given stream; open and close do
     * nothing, read gives null and it reports itself as not bidirectional.
     */
    private static class RecordingPort implements IPort
    {
        private final OutputStream out;

        RecordingPort(OutputStream out)
        {
            this.out = out;
        }

        public PortType type()
        {
            return PortType.FILE;
        }

        public void open()
        {
        }

        public void close()
        {
        }

        public void write(byte[] bytes) throws IOException
        {
            out.write(bytes);
        }

        public void write(ByteString bytes) throws IOException
        {
            out.write(bytes.getBytes());
        }

        public byte[] read()
        {
            return null;
        }

        public boolean isBiDirectional()
        {
            return false;
        }
    }
}
