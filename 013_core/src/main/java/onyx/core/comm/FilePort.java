/*
 * Streams a driver's output into a file through a buffered stream. open() finds the file through
 * getTarget(), which subclasses override, makes missing parent folders and truncates the file.
 * write() needs an open stream, and read() never returns data.
 */
package onyx.core.comm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import onyx.core.util.ByteString;

/**
 * Writes what a driver sends into a file; each opening starts the file anew.
 */
public class FilePort implements IPort
{
    private final PortType type;
    private final File file;
    /**
     * Null while the port is closed.
     */
    private OutputStream out;

    public FilePort(File file)
    {
        this(PortType.FILE, file);
    }

    /**
     * Lets a subclass give its own port type, and a null file when it supplies the target through
     * getTarget().
     */
    protected FilePort(PortType type, File file)
    {
        this.type = type;
        this.file = file;
    }

    /** @return the file the next {@link #open()} writes to, or null when none is set */
    protected File getTarget()
    {
        return file;
    }

    public PortType type()
    {
        return type;
    }

    public void open() throws IOException
    {
        // Opening an open port first closes its earlier stream.
        close();
        File target = getTarget();
        if (target == null)
            throw new IOException("No output file is set for the " + type + " port");
        // getAbsoluteFile gives a bare file name the working folder as its parent. The parent is
        // null only for a filesystem root.
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs())
            throw new IOException("Cannot make the folder " + parent);
        // FileOutputStream without append truncates, so each opening starts an empty file.
        out = new BufferedOutputStream(new FileOutputStream(target));
    }

    public void close() throws IOException
    {
        if (out != null)
        {
            OutputStream o = out;
            // out is cleared before closing, so even if close throws, the port counts as closed
            // and a second close() does nothing.
            out = null;
            o.close();
        }
    }

    public void write(byte[] bytes) throws IOException
    {
        // A write before open() or after close() fails instead of being dropped.
        if (out == null)
            throw new IOException("The " + type + " port is not open");
        out.write(bytes);
    }

    public void write(ByteString bytes) throws IOException
    {
        write(bytes.getBytes());
    }

    /** A file gives no answer. */
    public byte[] read() throws IOException
    {
        // Null is the value IPort allows when there is no answer.
        return null;
    }

    public boolean isBiDirectional()
    {
        return false;
    }
}
