package onyx.core.comm;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import onyx.core.util.ByteString;

/**
 * A network connection to a cutter: each opening connects to the host and port, closing ends the
 * connection. The cutter's answers are read back.
 */
public class TCPIPPort implements IPort
{
    /** How long a connection attempt and a read wait, in milliseconds. */
    private static final int TIMEOUT = 5000;
    private static final int READ_WAIT = 1000;

    private final String host;
    private final int port;
    private Socket socket;
    private OutputStream out;
    private InputStream in;

    public TCPIPPort(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    public PortType type()
    {
        return PortType.TCPIP;
    }

    public void open() throws IOException
    {
        close();
        if (host == null || host.trim().length() == 0)
            throw new IOException("No host is set for the TCP/IP port");
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(host.trim(), port), TIMEOUT);
            s.setSoTimeout(READ_WAIT);
            out = new BufferedOutputStream(s.getOutputStream());
            in = s.getInputStream();
        }
        catch (IOException e)
        {
            s.close();
            throw e;
        }
        socket = s;
    }

    public void close() throws IOException
    {
        if (socket != null)
        {
            Socket s = socket;
            socket = null;
            try
            {
                out.flush();
            }
            finally
            {
                out = null;
                in = null;
                s.close();
            }
        }
    }

    public void write(byte[] bytes) throws IOException
    {
        if (socket == null)
            throw new IOException("The TCP/IP port is not open");
        out.write(bytes);
    }

    public void write(ByteString bytes) throws IOException
    {
        write(bytes.getBytes());
    }

    /**
     * Sends what is buffered, then waits a short while for the cutter's answer.
     *
     * @return the bytes that arrived, or null when nothing came in time or the cutter closed the
     *         connection
     */
    public byte[] read() throws IOException
    {
        if (socket == null)
            throw new IOException("The TCP/IP port is not open");
        out.flush();
        byte[] buffer = new byte[4096];
        int n;
        try
        {
            n = in.read(buffer);
        }
        catch (SocketTimeoutException e)
        {
            return null;
        }
        if (n <= 0)
            return null;
        int more;
        while (n < buffer.length && (more = in.available()) > 0)
        {
            int r = in.read(buffer, n, Math.min(more, buffer.length - n));
            if (r <= 0)
                break;
            n += r;
        }
        return Arrays.copyOf(buffer, n);
    }

    public boolean isBiDirectional()
    {
        return true;
    }
}
