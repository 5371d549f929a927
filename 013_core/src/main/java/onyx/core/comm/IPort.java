package onyx.core.comm;

import java.io.IOException;

import onyx.core.util.ByteString;

/**
 * A connection a driver sends its output through. A driver opens the port, writes and closes it;
 * closing a port that is already closed does nothing.
 */
public interface IPort
{
    PortType type();

    void open() throws IOException;

    void close() throws IOException;

    void write(byte[] bytes) throws IOException;

    void write(ByteString bytes) throws IOException;

    /**
     * @return the bytes the device sent back, or null when it sent nothing in time (or the port
     *         cannot read)
     */
    byte[] read() throws IOException;

    /** @return true when the device can answer through {@link #read()} */
    boolean isBiDirectional();
}
