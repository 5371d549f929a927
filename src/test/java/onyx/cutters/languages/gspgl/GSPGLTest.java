/*
 * Drives GSPGL against a simulated device, GSPGLCutterDevice, over a loopback TCP port, and checks
 * the plot data the device records, the mark position it reports and the resending of frames it
 * refuses. Each test opens the port on the device's own port number, calls initialize before any
 * setting or drawing call, and closes the port before reading what the device recorded.
 */
package onyx.cutters.languages.gspgl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.List;

import onyx.core.comm.TCPIPPort;

import org.junit.jupiter.api.Test;

import devices.gspgl.GSPGLCutterDevice;

class GSPGLTest {

    @Test
    void jobEndsWithThePlotDataItWasSent() throws Exception {
        // A buffer and plot rate of 1 << 20 = 1048576 bytes keep this short job far inside the
        // device's limits.
        try (GSPGLCutterDevice device = new GSPGLCutterDevice(1 << 20, 1 << 20, 0)) {
            TCPIPPort port = new TCPIPPort("127.0.0.1", device.getPort());
            port.open();
            GSPGL gspgl = new GSPGL();
            gspgl.initialize(port);
            // FORCE(80, 0, 0, 0, false) comes out as SF80,0,0,0,0, the boolean written as 0.
            gspgl.loadSettings(List.of(GSPGL.SettingFactory.FORCE(80, 0, 0, 0, false)));
            gspgl.loadFeatures(List.of(GSPGL.FeatureFactory.AUTO_TARGET(true, false),
                    GSPGL.FeatureFactory.SKEW_CONTROL(false, false)));
            // Each 5 input units make 2 device steps: (1000, 2000) gives x 400 and y 800, sent y
            // first as PU800,400.
            gspgl.moveTo(new Point(1000, 2000));
            gspgl.cutTo(new Point(11000, 2000));
            gspgl.cutTo(new Point(11000, 7000));
            gspgl.endOfJob();
            port.close();

            // x goes to the device's z axis and y to its x axis, in 0.025 mm.
            assertEquals("PN0,0;SF80,0,0,0,0;PU800,400;PD800,4400;PD2800,4400;PN0,0;EJ;", device.getPlotData());
            // The set holds one id, matching the one feature loaded with true as its first flag.
            assertEquals(java.util.Set.of(1), device.getEnabledFeatures());
        }
    }

    @Test
    void findMarkGivesThePositionTheDeviceReportsAfterTheKeyPress() throws Exception {
        try (GSPGLCutterDevice device = new GSPGLCutterDevice(1 << 20, 1 << 20, 300)) {
            TCPIPPort port = new TCPIPPort("127.0.0.1", device.getPort());
            port.open();
            GSPGL gspgl = new GSPGL();
            gspgl.initialize(port);
            gspgl.setOrigin(new Point(1000, 1000));
            Point mark = gspgl.findMark(1, new Point(5000, 2500));
            port.close();

            // Though the origin was set at (1000, 1000), the mark comes back as the same (5000,
            // 2500) passed to findMark.
            assertEquals(new Point(5000, 2500), mark);
        }
    }

    @Test
    void plotDataRefusedWithBufferFullIsSentAgain() throws Exception {
        // Room for one frame only; the device plots 4000 bytes a second.
        try (GSPGLCutterDevice device = new GSPGLCutterDevice(2100, 4000, 0)) {
            TCPIPPort port = new TCPIPPort("127.0.0.1", device.getPort());
            port.open();
            GSPGL gspgl = new GSPGL();
            gspgl.initialize(port);
            StringBuilder expected = new StringBuilder("PN0,0;");
            // Each cut (i * 25, 250) scales to y 100 and x 10i, so i = 400 ends at PD100,4000; at
            // about 10 bytes a frame the 400 frames far exceed the 2100-byte buffer.
            for (int i = 1; i <= 400; i++) {
                gspgl.cutTo(new Point(i * 25, 250));
                expected.append("PD100,").append(i * 10).append(';');
            }
            gspgl.endOfJob();
            port.close();

            // A count above zero shows refusals happened; the equality after it shows every
            // refused frame arrived once, in order.
            assertTrue(device.getNakCount() > 0);
            assertEquals(expected.append("PN0,0;EJ;").toString(), device.getPlotData());
        }
    }
}
