/*
 * Tests sending a loaded document to a cutter from start to finish. The first test puts a Folder
 * port file in a cutter's store, loads an SVG that has no registration marks, sends it, and checks
 * the XML written for each segment's turned coordinates. The second test points the application's
 * settings folder at a temporary folder, adds an HP Latex cutter through the shared CutProvider,
 * loads the SVG into the app window and presses Send twice with different job settings selected,
 * then compares what was written. The helpers gather components by type, poll a condition, and run
 * a single send.
 */
package onyx.cutserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutter.CutProvider;
import onyx.core.cutter.ICutter;
import onyx.cutters.jingwei.JingweiCutterType;
import onyx.cutters.summa.HPLatexCutJobSetting;
import onyx.cutters.summa.HPLatexCutterType;
import onyx.framework.ui.OnyxApp;

class CutServerAppTest
{
    @Test
    void svgWithoutMarksSentToACutterWithAFolderPortLiesOnTheJobTurnedByHalfATurn(@TempDir File dir) throws Exception
    {
        // The cutter reads its port from port.properties in its store, so that file is written
        // before createCutter.
        File store = new File(dir, "cutter-1");
        File out = new File(dir, "hot");
        store.mkdirs();
        Properties port = new Properties();
        port.setProperty("type", "Folder");
        // The folder key points output at out, inside the temporary folder.
        port.setProperty("folder", out.getPath());
        try (OutputStream o = new FileOutputStream(new File(store, "port.properties")))
        {
            port.store(o, null);
        }
        ICutter cutter = new JingweiCutterType().createCutter("Plotter", store);

        CutDocument doc = new CutDocument(DocumentLoadWorkerTest.write(dir, "job.svg", DocumentLoadWorkerTest.SVG));
        doc.load();
        // Sends with the cutter's first job setting.
        CutServerApp.send(cutter, cutter.getCutJobSettings().iterator().next(), doc.getCutFile());

        File[] written = out.listFiles();
        assertEquals(1, written.length);
        // (x, y) lands at (100 - x, 50 - y) mm; each segment is written as y then x of its start and its end
        String xml = Files.readString(written[0].toPath(), StandardCharsets.UTF_8);
        // Worked example: the segment (10,10) to (90,10) lands at (90,40) to (10,40), so y then x
        // of start and end gives "40904010"; the Z segment (90,40) to (10,10) gives "10104090".
        for (String segment : new String[] { "40904010", "40101010", "10104090", "30802070" })
            assertTrue(xml.contains(segment), xml);
    }

    /**
     * Adds every match to found and does not look inside a component that matched; returns the
     * same list that was passed in.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found)
    {
        for (Component child : c.getComponents())
            if (type.isInstance(child))
                found.add(type.cast(child));
            else if (child instanceof Container)
                find((Container) child, type, found);
        return found;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // Polls up to 200 times with 50 ms pauses, about 10 seconds, then asserts, so a condition
        // that is still false fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    /** Presses Send and gives what the cutter's two output files hold, once the send is done. */
    private static String send(JButton send, File out) throws Exception
    {
        // The click runs on the event thread; waitFor then polls until the button is enabled
        // again, which this helper takes to mean the send has finished.
        SwingUtilities.invokeAndWait(send::doClick);
        waitFor(send::isEnabled);
        File[] files = out.listFiles();
        assertEquals(2, files.length);
        // Sorting by path fixes the order of joining, so two sends give equal strings only when
        // the files match.
        Arrays.sort(files);
        StringBuilder s = new StringBuilder();
        for (File f : files)
        {
            // ISO-8859-1 maps each byte to one char, so any bytes can be read and compared.
            s.append(Files.readString(f.toPath(), StandardCharsets.ISO_8859_1));
            // Deleting each file leaves the folder empty, so the next send can again expect
            // exactly two files.
            f.delete();
        }
        return s.toString();
    }

    @Test
    void sendLoadsTheJobSettingChosenBesideTheCutter(@TempDir File dir) throws Exception
    {
        // Set before CutProvider.getInstance() is called here, so that the app's settings folder
        // is the temporary folder.
        System.setProperty(OnyxApp.SETTINGS_DIR, dir.getPath());
        ICutter latex = CutProvider.getInstance().addCutter(new HPLatexCutterType(), "Latex");
        ((HPLatexCutJobSetting) latex.getCutJobSettings().iterator().next()).flexCutValue = true;
        File svg = DocumentLoadWorkerTest.write(dir, "job.svg", DocumentLoadWorkerTest.SVG);
        SwingUtilities.invokeAndWait(() -> new CutServerApp().load(svg));
        // Takes the first JFrame among all frames as the app's window.
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof JFrame).findFirst().get();
        // A label ending in "(job.svg)" is taken as the sign that the document has loaded.
        waitFor(() -> find(frame, JLabel.class, new ArrayList<JLabel>()).stream().anyMatch(l -> l.getText().endsWith("(job.svg)")));
        // The second combo box in component order is taken as the job setting list.
        JComboBox<?> jobSettings = find(frame, JComboBox.class, new ArrayList<JComboBox>()).get(1);
        JButton send = find(frame, JButton.class, new ArrayList<JButton>()).stream().filter(b -> "Send".equals(b.getText())).findFirst().get();
        // Output is expected in a "Folder" directory inside the cutter's store.
        File out = new File(latex.getStore(), "Folder");

        // the kept setting sends its flex values; the manual entry after it leaves the cutter's own in force
        String first = send(send, out);
        // Index 1 is the manual entry that follows the kept setting.
        SwingUtilities.invokeAndWait(() -> jobSettings.setSelectedIndex(1));
        assertNotEquals(first, send(send, out));
    }
}
