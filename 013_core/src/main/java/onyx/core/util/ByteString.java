package onyx.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable string of bytes, used to build the commands and files sent to a cutter port. Text is
 * stored one byte per character (ISO-8859-1), so toString() gives back the text that was added.
 */
public class ByteString
{
    private byte[] data;
    private int length;

    /** An empty string with room for capacity bytes; it grows as needed. */
    public ByteString(int capacity)
    {
        data = new byte[Math.max(capacity, 1)];
    }

    /** A string of the one byte b. */
    public ByteString(byte b)
    {
        this(16);
        add(b);
    }

    public ByteString(String s)
    {
        this(s == null ? 16 : s.length() + 16);
        add(s);
    }

    /** A copy of bytes; null gives an empty string. */
    public ByteString(byte[] bytes)
    {
        this(bytes == null ? 16 : bytes.length + 16);
        add(bytes);
    }

    public ByteString add(ByteString other)
    {
        if (other != null)
            append(other.data, other.length);
        return this;
    }

    public ByteString add(String s)
    {
        if (s != null)
        {
            byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
            append(b, b.length);
        }
        return this;
    }

    public ByteString add(byte[] bytes)
    {
        if (bytes != null)
            append(bytes, bytes.length);
        return this;
    }

    public ByteString add(byte b)
    {
        ensure(length + 1);
        data[length++] = b;
        return this;
    }

    /** Appends the character as one byte. */
    public ByteString add(char c)
    {
        return add((byte) c);
    }

    /** Appends one byte with the value b (0..255), e.g. 27 for ESC or 10 for LF. */
    public ByteString add(int b)
    {
        return add((byte) b);
    }

    public int length()
    {
        return length;
    }

    /** A copy of the bytes added so far. */
    public byte[] getBytes()
    {
        return Arrays.copyOf(data, length);
    }

    public void clear()
    {
        length = 0;
    }

    @Override
    public String toString()
    {
        return new String(data, 0, length, StandardCharsets.ISO_8859_1);
    }

    private void append(byte[] b, int n)
    {
        ensure(length + n);
        System.arraycopy(b, 0, data, length, n);
        length += n;
    }

    private void ensure(int needed)
    {
        if (needed > data.length)
            data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
    }
}
