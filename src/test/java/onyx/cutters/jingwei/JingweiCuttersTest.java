package onyx.cutters.jingwei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import onyx.core.comm.IPort;
import onyx.core.comm.PortType;
import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.CutRegMark;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.core.cutter.CutterConstraints.CutterMarkToPlace;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.ICutterType;
import onyx.core.util.ByteString;
import onyx.framework.activeobject.ActiveObjectDelegate;
import onyx.framework.ui.UIType;
import onyx.framework.utils.Resolution;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.krysalis.barcode4j.BarGroup;
import org.krysalis.barcode4j.ClassicBarcodeLogicHandler;
import org.krysalis.barcode4j.impl.code128.Code128LogicImpl;

class JingweiCuttersTest {

    /**
     * Marks 200 x 100 mm apart; the Outline layer runs from (30, 20) to (150, 20) mm, the Crease
     * layer from (40, 50) to (40, 90) mm.
     */
    private static CutFile twoLayerFile() {
        CutFile f = new CutFile();
        f.jobName = "job";
        f.fileName = "sign";
        f.width_mm = 22000;
        f.height_mm = 12000;
        f.addRegistrationMark(new CutRegMark(1000, 1000, "1"));
        f.addRegistrationMark(new CutRegMark(21000, 1000, "2"));
        f.addRegistrationMark(new CutRegMark(1000, 11000, "3"));
        f.addRegistrationMark(new CutRegMark(21000, 11000, "4"));
        f.addLayer(layer("Outline", new Point(3000, 2000), new Point(15000, 2000)));
        f.addLayer(layer("Crease", new Point(4000, 5000), new Point(4000, 9000)));
        return f;
    }

    private static CutLayer layer(String name, Point from, Point to) {
        CutPath path = new CutPath();
        path.addSegment(new MoveToSegment(from));
        path.addSegment(new LineToSegment(from, to));
        CutLayer layer = new CutLayer(name);
        layer.addPath(path);
        return layer;
    }

    /** Adds a cutter of the type whose Folder port is dir/hotfolder. */
    private static ICutter addCutter(ICutterType type, Path dir) throws IOException {
        File store = dir.resolve("cutter").toFile();
        store.mkdirs();
        Properties port = new Properties();
        port.setProperty("folder", dir.resolve("hotfolder").toString());
        try (OutputStream o = new FileOutputStream(new File(store, "port.properties"))) {
            port.store(o, null);
        }
        return type.createCutter("test", store);
    }

    /** Cuts the file on the cutter with its cutter and first job setting; gives the one file written. */
    private static Path cut(ICutter cutter, CutFile file, Path dir) throws Exception {
        return cut(cutter, cutter.getCutJobSettings().iterator().next(), file, dir);
    }

    private static Path cut(ICutter cutter, ICutterSetting jobSetting, CutFile file, Path dir) throws Exception {
        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(jobSetting);
        driver.open(file);
        driver.close();
        try (Stream<Path> files = Files.walk(dir.resolve("hotfolder"))) {
            List<Path> written = files.filter(Files::isRegularFile).toList();
            assertEquals(1, written.size(), written.toString());
            return written.get(0);
        }
    }

    private static String cut(ICutterType type, CutFile file, Path dir) throws Exception {
        return Files.readString(cut(addCutter(type, dir), file, dir), StandardCharsets.UTF_8);
    }

    /*
     * Each driver turns the job by a half turn and moves the top marks onto the axes, so a point
     * (x, y) lands at (210 - x, 110 - y) mm; the XML writers then give y before x, in mm. All of
     * the writers' own literals are hidden and empty, so the numbers stand side by side.
     */

    @Test
    void jingweiWritesBothLayersInMillimetres(@TempDir Path dir) throws Exception {
        String xml = cut(new JingweiCutterType(), twoLayerFile(), dir);
        assertTrue(xml.contains("Outline"), xml);
        assertTrue(xml.contains("Crease"), xml);
        assertTrue(xml.contains("90" + "180" + "90" + "60"), xml);   // Outline: (180, 90) to (60, 90)
        assertTrue(xml.contains("60" + "170" + "20" + "170"), xml);  // Crease: (170, 60) to (170, 20)
    }

    @Test
    void iechoWritesBothLayersInMillimetres(@TempDir Path dir) throws Exception {
        String xml = cut(new iECHOCutterType(), twoLayerFile(), dir);
        assertTrue(xml.contains("Outline"), xml);
        assertTrue(xml.contains("Crease"), xml);
        assertTrue(xml.contains("90" + "180" + "90" + "60"), xml);
        assertTrue(xml.contains("60" + "170" + "20" + "170"), xml);
    }

    /** A layer read from a cut file without a name attribute has no name. */
    @Test
    void iechoWritesALayerThatHasNoName(@TempDir Path dir) throws Exception {
        CutFile file = twoLayerFile();
        file.addLayer(layer(null, new Point(5000, 5000), new Point(6000, 5000)));
        String xml = cut(new iECHOCutterType(), file, dir);
        assertTrue(xml.contains("60" + "160" + "60" + "150"), xml);  // (160, 60) to (150, 60)
    }

    /** The Cut Server loads no job setting for a cutter that has none; the XML then goes out without rail fiducials. */
    @Test
    void eachXmlDriverWritesTheJobWithNoJobSettingLoaded(@TempDir Path dir) throws Exception {
        for (ICutterType type : new ICutterType[] { new JingweiCutterType(), new AndesCutterType(), new AmeidaCutterType(), new iECHOCutterType() }) {
            Path typeDir = dir.resolve(type.getClass().getSimpleName());
            String xml = Files.readString(cut(addCutter(type, typeDir), null, twoLayerFile(), typeDir), StandardCharsets.UTF_8);
            assertTrue(xml.contains("Outline") && xml.contains("Crease"), type + ": " + xml);
        }
    }

    @Test
    void ameidaSetToDxfWritesTheLayersAndMarks(@TempDir Path dir) throws Exception {
        ICutter ameida = addCutter(new AmeidaCutterType(), dir);
        ((AmeidaCutJobSetting) ameida.getCutJobSettings().iterator().next()).format = OutputFormat.DXF;
        CutFile file = twoLayerFile();
        CutPath crease = file.getLayers().toArray(new CutLayer[0])[1].getPaths().getFirst();
        crease.addSegment(new LineToSegment(new Point(4000, 9000), new Point(4000, 5000), true));
        String dxf = Files.readString(cut(ameida, file, dir), StandardCharsets.UTF_8);
        assertTrue(dxf.contains("Outline"), dxf);
        assertTrue(dxf.contains("Crease"), dxf);
        // each mark as "9A" y "9B" x "9C": the keys pass through unchanged and the number
        // pattern is hidden too (it puts a 9 before each whole millimetre value)
        for (int[] m : new int[][] { { 100, 200 }, { 100, 0 }, { 0, 200 }, { 0, 0 } })
            assertTrue(dxf.contains("9A9" + m[0] + "9B9" + m[1] + "9C"), dxf);
        // the Crease line closed back to its start: a line from (170, 20) to (170, 60) mm, y before x
        assertTrue(dxf.contains("9L920" + "9M9N9170" + "9O9P960" + "9M9N9170" + "9O"), dxf);
    }

    /** A port whose first write fails, as when the connection drops for a moment. */
    @Test
    void dxfReportsAHeaderThatCouldNotBeWritten() {
        int[] writes = { 0 };
        IPort port = new IPort() {
            public PortType type() { return PortType.FILE; }
            public void open() {}
            public void close() {}
            public void write(byte[] bytes) {}
            public void write(ByteString bytes) throws IOException {
                if (writes[0]++ == 0)
                    throw new IOException("connection dropped");
            }
            public byte[] read() { return null; }
            public boolean isBiDirectional() { return false; }
        };
        assertFalse(CutFileDXFUtils.writeDXF(twoLayerFile(), port));
    }

    /** The four types as CutProvider finds them: through ServiceLoader, passing over lines it cannot load. */
    private static List<ICutterType> registeredTypes() {
        List<ICutterType> types = new ArrayList<ICutterType>();
        Iterator<ICutterType> it = ServiceLoader.load(ICutterType.class).iterator();
        while (true) {
            try {
                if (!it.hasNext())
                    return types;
                ICutterType type = it.next();
                if (type.getClass().getPackageName().equals("onyx.cutters.jingwei"))
                    types.add(type);
            } catch (ServiceConfigurationError e) {
                // another folder's type
            }
        }
    }

    @Test
    void registeredTypesGiveCuttersWhosePanelsBuildAndIechoJobPanelChoosesDxf(@TempDir Path dir) throws Exception {
        List<ICutterType> types = registeredTypes();
        assertEquals(4, types.size(), types.toString());
        ICutter iecho = null;
        for (ICutterType type : types) {
            ICutter cutter = addCutter(type, dir.resolve(type.getClass().getSimpleName()));
            SwingUtilities.invokeAndWait(() -> { // panels are built on the event thread, as in the program
                cutter.getCutterSetting().createProxy(null, UIType.UI_NORMAL);
                cutter.getCutJobSettings().iterator().next().createProxy(null, UIType.UI_NORMAL);
                cutter.getCutLayerSettings().iterator().next().createProxy(null, UIType.UI_NORMAL);
            });
            if (type instanceof iECHOCutterType)
                iecho = cutter;
        }
        ICutterSetting job = iecho.getCutJobSettings().iterator().next();
        SwingUtilities.invokeAndWait(() -> find(job.createProxy(null, UIType.UI_NORMAL), JComboBox.class).setSelectedItem(OutputFormat.DXF));
        Path written = cut(iecho, twoLayerFile(), dir.resolve("iECHOCutterType"));
        assertTrue(written.toString().endsWith("dxf"), written.toString());
    }

    @Test
    void ameidaJobPanelIsUpdatedOnTheEventThreadWhenItsSettingChangesOnItsOwnThread(@TempDir Path dir) throws Exception {
        AmeidaCutJobSetting job = (AmeidaCutJobSetting) addCutter(new AmeidaCutterType(), dir).getCutJobSettings().iterator().next();
        List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
        JComponent[] panel = new JComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = job.createProxy(null, UIType.UI_NORMAL);
            find(panel[0], JTextField.class).getDocument().addUndoableEditListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        });

        // as each new setting does: the constraints go to the settings' thread, which updates the panels
        job.setForceConstraints(20, 450, 1);
        CountDownLatch done = new CountDownLatch(1);
        ActiveObjectDelegate.getActiveDelegate().queueActiveMethod(done::countDown);
        done.await();
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(!onEventThread.isEmpty() && !onEventThread.contains(false), onEventThread + " " + panel[0]);
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    void barcodeImageHoldsTheJobsCode() {
        CutFile file = twoLayerFile();
        file.setBarcode("JOB-4711");
        JingweiBarcode barcode = null;
        for (CutterMarkToPlace m : new JingweiCutterConstraints(false, true).getMarks(new Rectangle(0, 0, 20000, 10000), null, file))
            if (m.mark instanceof JingweiBarcode)
                barcode = (JingweiBarcode) m.mark;
        BufferedImage image = barcode.getPrintImage(new Resolution(600, 600), null).getBufferedImage();
        List<Integer> expected = code128Modules("JOB-4711");
        assertEquals(expected, runsInModules(image, expected.stream().mapToInt(Integer::intValue).sum()));
    }

    /** The bar and space widths, in modules, of the message in Code 128. */
    private static List<Integer> code128Modules(String message) {
        List<Integer> widths = new ArrayList<Integer>();
        new Code128LogicImpl().generateBarcodeLogic(new ClassicBarcodeLogicHandler() {
            public void startBarcode(String msg, String formattedMsg) {}
            public void endBarcode() {}
            public void startBarGroup(BarGroup type, String submsg) {}
            public void endBarGroup() {}
            public void addBar(boolean black, int width) { widths.add(width); }
        }, message);
        return widths;
    }

    /**
     * The runs of dark and light across the image's middle row, from its first dark pixel to its
     * last, in modules of the symbol's width over its number of modules.
     */
    private static List<Integer> runsInModules(BufferedImage image, int symbolModules) {
        int y = image.getHeight() / 2;
        int first = -1, last = -1;
        for (int x = 0; x < image.getWidth(); x++)
            if (dark(image.getRGB(x, y))) {
                if (first < 0) first = x;
                last = x;
            }
        double module = (last - first + 1) / (double) symbolModules;
        List<Integer> runs = new ArrayList<Integer>();
        int start = first;
        for (int x = first + 1; x <= last + 1; x++)
            if (x > last || dark(image.getRGB(x, y)) != dark(image.getRGB(start, y))) {
                runs.add((int) Math.round((x - start) / module));
                start = x;
            }
        return runs;
    }

    private static boolean dark(int rgb) {
        return ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff) < 384;
    }
}
