/*
 * Stand-in for a GSPGL cutter: the device that onyx.cutters.languages.gspgl.GSPGL drives over a two-way
 * port. No real cutter is at hand, so this listens on 127.0.0.1 (a TCP/IP port reaches it) and answers
 * each frame as GSPGL expects:
 *  - every answer echoes the toggle of the frame it answers, and reports whether a job is running and
 *    whether the job has ended (the "aborted" bit, which GSPGL takes as the end of the job);
 *  - a probe gets the last answer again, and so does a frame with the toggle of the last one taken;
 *  - plot data (command 50) goes into a buffer of bufferCapacity bytes, which the device plots at
 *    plotBytesPerSecond; plot data with no room left is refused with NAK and buffer full, and not taken;
 *  - a status request (20) is answered 21, or 27 once the operator has pressed a key for a message
 *    (keyPressDelayMillis after the message came), or with the ended bit once the job's end was sent
 *    and everything is plotted; the stop command (22) clears the job and gets no answer;
 *  - a feature query (34) is answered 35 with the feature code, supported, available (all eight
 *    features are); a feature enable (36) is taken and answered 21;
 *  - a position request in the plot data is answered 23 with "x,z", the head's place from the origin.
 * Bytes outside frames (the device commands GSPGL sends first) are not answered.
 */
package devices.gspgl;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

public class GSPGLCutterDevice implements Closeable {

    private static final int SOH = 0x01, ETX = 0x03, DLE = 0x10;
    private static final int BASE = 0x40, TOGGLE = 0x01, PROBE = 0x02, NAK = 0x04, BUFFER_FULL = 0x08,
            JOB_RUNNING = 0x10, JOB_ABORTED = 0x20;

    private final int bufferCapacity;
    private final int plotBytesPerSecond;
    private final long keyPressDelayMillis;
    private final ServerSocket server;
    private final Thread thread;

    private final StringBuilder plotData = new StringBuilder();
    private final Set<Integer> enabledFeatures = new TreeSet<Integer>();
    private int nakCount;
    private double pending;
    private long lastDrain = System.nanoTime();
    private boolean jobRunning, jobEnded, endRequested;
    private long messageShownAt = -1;
    private int x, z, originX, originZ;
    private Boolean lastTakenToggle;
    private byte[] lastAnswer;

    public GSPGLCutterDevice(int bufferCapacity, int plotBytesPerSecond, long keyPressDelayMillis) throws IOException {
        this.bufferCapacity = bufferCapacity;
        this.plotBytesPerSecond = plotBytesPerSecond;
        this.keyPressDelayMillis = keyPressDelayMillis;
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "GSPGL cutter stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The TCP port on 127.0.0.1 the device listens on. */
    public int getPort() {
        return server.getLocalPort();
    }

    /** The plot data the device took, in the order it came. */
    public synchronized String getPlotData() {
        return plotData.toString();
    }

    /** How many plot data frames were refused because the buffer was full. */
    public synchronized int getNakCount() {
        return nakCount;
    }

    public synchronized Set<Integer> getEnabledFeatures() {
        return new TreeSet<Integer>(enabledFeatures);
    }

    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                boolean inFrame = false, escape = false;
                int b;
                while ((b = in.read()) >= 0) {
                    if (b == SOH) {
                        inFrame = true;
                        escape = false;
                        body.reset();
                    } else if (!inFrame) {
                        // a byte outside a frame is not answered
                    } else if (b == ETX) {
                        inFrame = false;
                        byte[] answer = answer(body.toByteArray());
                        if (answer != null) {
                            out.write(answer);
                            out.flush();
                        }
                    } else if (escape) {
                        body.write(b ^ 0x20);
                        escape = false;
                    } else if (b == DLE) {
                        escape = true;
                    } else {
                        body.write(b);
                    }
                }
            } catch (IOException e) {
                // connection ended or device closed; wait for the next connection
            }
        }
    }

    private synchronized byte[] answer(byte[] frame) {
        if (frame.length < 2)
            return lastAnswer;
        int lcb = frame[0] & 0xFF;
        int command = frame[1] & 0xFF;
        byte[] data = new byte[frame.length - 2];
        System.arraycopy(frame, 2, data, 0, data.length);
        boolean toggle = (lcb & TOGGLE) != 0;

        if ((lcb & PROBE) != 0 || (lastTakenToggle != null && lastTakenToggle.booleanValue() == toggle))
            return lastAnswer;

        drain();
        switch (command) {
        case 22:
            jobRunning = false;
            jobEnded = false;
            endRequested = false;
            messageShownAt = -1;
            lastTakenToggle = toggle;
            return null;
        case 20:
            if (messageShownAt >= 0 && System.currentTimeMillis() - messageShownAt >= keyPressDelayMillis) {
                messageShownAt = -1;
                return take(toggle, 27, null);
            }
            if (endRequested && pending <= 0) {
                endRequested = false;
                jobRunning = false;
                jobEnded = true;
            }
            return take(toggle, 21, null);
        case 34: {
            int code = data.length > 0 ? data[0] : 0;
            int known = (code >= 1 && code <= 8) ? 1 : 0;
            return take(toggle, 35, new byte[] { (byte) code, (byte) known, (byte) known });
        }
        case 36:
            if (data.length > 1 && data[1] != 0)
                enabledFeatures.add(Integer.valueOf(data[0]));
            return take(toggle, 21, null);
        case 50:
            if (pending + data.length > bufferCapacity) {
                nakCount++;
                lastAnswer = frame(toggle, NAK | BUFFER_FULL, 21, null);
                return lastAnswer;
            }
            pending += data.length;
            jobRunning = true;
            jobEnded = false;
            String text = new String(data, StandardCharsets.ISO_8859_1);
            plotData.append(text);
            if (execute(text))
                return take(toggle, 23, ((x - originX) + "," + (z - originZ)).getBytes(StandardCharsets.US_ASCII));
            return take(toggle, 21, null);
        default:
            return take(toggle, 21, null);
        }
    }

    /** Carries out the plot instructions; true when one asks for the position. */
    private boolean execute(String text) {
        boolean positionRequested = false;
        int i = 0;
        while (i + 2 <= text.length()) {
            String mnemonic = text.substring(i, i + 2);
            i += 2;
            if (mnemonic.equals("MK")) {
                int comma = text.indexOf(',', i);
                int length = Integer.parseInt(text.substring(i, comma));
                i = comma + 1 + length + 1;
                messageShownAt = System.currentTimeMillis();
                continue;
            }
            int end = text.indexOf(';', i);
            if (end < 0)
                end = text.length();
            String parameters = text.substring(i, end);
            i = end + 1;
            if (mnemonic.equals("PU") || mnemonic.equals("PN") || mnemonic.equals("PD")) {
                String[] p = parameters.split(",");
                x = originX + Integer.parseInt(p[0].trim());
                z = originZ + Integer.parseInt(p[1].trim());
            } else if (mnemonic.equals("IA")) {
                originX = x;
                originZ = z;
            } else if (mnemonic.equals("RP")) {
                positionRequested = true;
            } else if (mnemonic.equals("EJ")) {
                endRequested = true;
            }
        }
        return positionRequested;
    }

    /** Plots what the time since the last look allows, which frees the buffer. */
    private void drain() {
        long now = System.nanoTime();
        pending = Math.max(0, pending - plotBytesPerSecond * ((now - lastDrain) / 1e9));
        lastDrain = now;
    }

    private byte[] take(boolean toggle, int command, byte[] data) {
        lastTakenToggle = toggle;
        lastAnswer = frame(toggle, 0, command, data);
        return lastAnswer;
    }

    private byte[] frame(boolean toggle, int flags, int command, byte[] data) {
        int lcb = BASE | flags | (toggle ? TOGGLE : 0) | (jobRunning ? JOB_RUNNING : 0) | (jobEnded ? JOB_ABORTED : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SOH);
        escaped(out, lcb);
        escaped(out, command);
        if (data != null)
            for (byte b : data)
                escaped(out, b & 0xFF);
        out.write(ETX);
        return out.toByteArray();
    }

    private static void escaped(ByteArrayOutputStream out, int b) {
        if (b == SOH || b == ETX || b == DLE) {
            out.write(DLE);
            out.write(b ^ 0x20);
        } else {
            out.write(b);
        }
    }
}
