/*
 * Wraps another port and collects writes in a byte buffer, passing them on in one port.write per
 * flush. Reads, the type and the bidirectional flag go straight to the wrapped port.
 */
package onyx.core.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import onyx.core.util.ByteString;

/**
 * Gathers what a driver writes and hands it to the port beneath in large pieces: when enough has
 * gathered, before a read, and when the port is closed.
 */
public class BufferedPort implements IPort
{
    /**
     * Flush threshold in bytes. It is also the buffer's starting capacity.
     */
    private static final int CHUNK = 8192;

    private final IPort port;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(CHUNK);

    public BufferedPort(IPort port)
    {
        this.port = port;
    }

    public PortType type()
    {
        return port.type();
    }

    public void open() throws IOException
    {
        // Drops bytes left over from an earlier session, so they are never sent after reopening.
        buffer.reset();
        port.open();
    }

    public void close() throws IOException
    {
        try
        {
            // The wrapped port is closed even when this last flush throws.
            flush();
        }
        finally
        {
            port.close();
        }
    }

    public void write(byte[] bytes) throws IOException
    {
        buffer.write(bytes, 0, bytes.length);
        // Example: writes of 5000 and then 4000 bytes give 9000 >= 8192, so all 9000 go out in one
        // call. A single write larger than CHUNK goes out at once.
        if (buffer.size() >= CHUNK)
            flush();
    }

    public void write(ByteString bytes) throws IOException
    {
        write(bytes.getBytes());
    }

    public byte[] read() throws IOException
    {
        // Pending output reaches the device before its answer is awaited.
        flush();
        return port.read();
    }

    public boolean isBiDirectional()
    {
        return port.isBiDirectional();
    }

    private void flush() throws IOException
    {
        if (buffer.size() > 0)
        {
            byte[] bytes = buffer.toByteArray();
            // The buffer is emptied before the write, so bytes from a failed write are not sent
            // again.
            buffer.reset();
            port.write(bytes);
        }
    }
}
