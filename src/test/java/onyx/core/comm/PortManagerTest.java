/*
 * Tests that a job sent through a cutter's driver reaches the port its PortManager has active.
 * There are two cases: a folder port, which is expected to hold one file named after the job
 * containing the job's name, and a TCP/IP port, where a loopback listener is expected to read the
 * same bytes. send runs the open, cut, close order the driver needs for one job.
 */
package onyx.core.comm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutfile.CutFile;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.SampleCutterType;

class PortManagerTest
{
    /**
     * A new driver is made per job; createDriver binds it to the port active at that moment, so
     * port settings have to be in place before this is called.
     */
    private static void send(ICutter cutter, String jobName) throws Exception
    {
        CutFile job = new CutFile();
        job.jobName = jobName;
        ICutterDriver driver = cutter.createDriver();
        driver.open(job);
        driver.cut(job);
        driver.close();
    }

    @Test
    void driverWritesOneFileIntoTheFolderPort(@TempDir File dir) throws Exception
    {
        ICutter cutter = new SampleCutterType().createCutter("c", dir);
        PortManager ports = cutter.getPortManager();
        // These settings are not saved, as the job is sent through this same cutter object.
        ports.setActivePortType(PortType.Folder);
        ports.setFolder(new File(dir, "hot"));

        send(cutter, "job1");

        assertEquals("job1", Files.readString(new File(dir, "hot/job1.cut").toPath()));
    }

    @Test
    void driverBytesReachATcpListener(@TempDir File dir) throws Exception
    {
        ICutter cutter = new SampleCutterType().createCutter("c", dir);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Port 0 lets the system pick a free port; the loopback address and a backlog of one keep
        // it to the single local connection the test expects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            PortManager ports = cutter.getPortManager();
            ports.setActivePortType(PortType.TCPIP);
            ports.setHost("127.0.0.1");
            ports.setPortNumber(server.getLocalPort());
            // save() is needed because the job goes through a second cutter made on the same
            // folder, which must find the TCP settings there.
            ports.save();
            // The listener runs on its own thread so accept can wait while send connects;
            // readAllBytes returns only once the driver closes the connection, so the result is
            // the whole job.
            Future<byte[]> received = executor.submit(() -> {
                try (Socket s = server.accept(); InputStream in = s.getInputStream())
                {
                    return in.readAllBytes();
                }
            });

            // the settings come back from the cutter's folder
            send(new SampleCutterType().createCutter("c", dir), "job2");

            // The ten-second limit keeps a driver that never connects or never closes from hanging
            // the test.
            assertArrayEquals("job2".getBytes(StandardCharsets.ISO_8859_1), received.get(10, TimeUnit.SECONDS));
        }
        finally
        {
            // shutdownNow interrupts the listener if it is still blocked in accept or read after a
            // failure.
            executor.shutdownNow();
        }
    }
}
