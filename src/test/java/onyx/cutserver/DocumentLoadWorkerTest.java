/*
 * Tests DocumentLoadWorker, which loads a CutJob behind a ReadingFileDialog. A Recorder proxy is
 * added to the job's proxy manager and collects every non-null update, and each test waits for
 * NEW_CUT_JOB. After a good load the job's cut file must hold the SVG's paths, while a load
 * stopped by Cancel or failed on a broken file must leave the job with no documents. The SVG and
 * the write helper are also used by CutServerAppTest.
 */
package onyx.cutserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.framework.ui.IVisualProxy;

class DocumentLoadWorkerTest
{
    /**
     * 100 x 50 mm with a viewBox of the same size, so one user unit is one mm; the "cut" group
     * holds two paths, a closed outline and a single line.
     */
    static final String SVG = "<?xml version=\"1.0\"?>\n"
        + "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100mm\" height=\"50mm\" viewBox=\"0 0 100 50\">\n"
        + " <g id=\"cut\"><path d=\"M10,10 H90 V40 Z\"/><path d=\"M20,20 L30,30\"/></g>\n"
        + "</svg>\n";

    /** Records what the job tells its proxies. */
    static class Recorder extends JPanel implements IVisualProxy
    {
        /**
         * Unbounded and thread-safe, so updates can arrive on any thread while the test polls.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

        public JComponent getComponent()
        {
            return this;
        }

        public void updateProxy(Object object)
        {
            // Nulls are dropped because a LinkedBlockingQueue rejects null elements.
            if (object != null)
                events.add(object);
        }
    }

    static File write(File dir, String name, String text) throws IOException
    {
        File file = new File(dir, name);
        // Creates the file or overwrites it, with the text as UTF-8.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static JButton cancelButton(Container c)
    {
        for (Component child : c.getComponents())
        {
            // Depth-first; returns the first button whose text is exactly "Cancel", or searches
            // inside other containers.
            JButton b = child instanceof JButton && "Cancel".equals(((JButton) child).getText()) ? (JButton) child
                : child instanceof Container ? cancelButton((Container) child) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /** Loads the job through the worker and its reading dialog; Cancel is pressed once load() has begun, if asked. */
    private static Recorder load(CutJob job, CountDownLatch pressCancel) throws Exception
    {
        Recorder recorder = new Recorder();
        // The recorder is added before the worker starts, so no update is missed.
        job.proxyManager.addProxy(recorder);
        final ReadingFileDialog dialog = new ReadingFileDialog(null);
        DocumentLoadWorker worker = new DocumentLoadWorker(job, dialog);
        // Dialog and worker refer to each other, and both links are made before execute.
        dialog.setWorker(worker);
        worker.execute();
        if (pressCancel != null)
        {
            // Waits up to 10 seconds for load() to begin, so that Cancel reaches a load that is
            // running.
            assertTrue(pressCancel.await(10, TimeUnit.SECONDS));
            SwingUtilities.invokeAndWait(() -> cancelButton(dialog.getContentPane()).doClick());
        }
        // NEW_CUT_JOB is expected within 10 seconds even after a cancelled or failed load.
        assertEquals(CutJob.EventType.NEW_CUT_JOB, recorder.events.poll(10, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    void loadedJobTellsItsProxiesNewCutJob(@TempDir File dir) throws Exception
    {
        CutJob job = new CutJob(List.of(new CutDocument(write(dir, "job.svg", SVG))));
        load(job, null);
        // Both paths of the SVG's "cut" group end up in the first layer.
        assertEquals(2, job.getCutFile().getLayers().iterator().next().getPaths().size());
    }

    @Test
    void cancelledLoadLeavesTheJobWithNoDocuments() throws Exception
    {
        final CountDownLatch started = new CountDownLatch(1);
        CutDocument slow = new CutDocument(new File("slow.svg"))
        {
            public void load() throws IOException
            {
                started.countDown();
                try
                {
                    // Sleeps a minute so that only cancellation ends it within the wait; the
                    // interrupt is turned into an InterruptedIOException.
                    Thread.sleep(60000);
                }
                catch (InterruptedException e)
                {
                    throw new InterruptedIOException();
                }
            }
        };
        CutJob job = new CutJob(List.of(slow));
        load(job, started);
        assertTrue(job.cutDocs.isEmpty());
    }

    @Test
    void failedLoadLeavesTheJobWithNoDocuments(@TempDir File dir) throws Exception
    {
        // The text is cut off XML, so the load fails.
        CutJob job = new CutJob(List.of(new CutDocument(write(dir, "broken.xml", "<CutFile"))));
        load(job, null);
        assertTrue(job.cutDocs.isEmpty());
    }
}
