/*
 * Stand-in for com.sun.media.jai.codec.SeekableStream of the JAI codec library (jai_codec 1.1), which no
 * registry serves. An InputStream that can seek, with little- and big-endian reads.
 */
package com.sun.media.jai.codec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike JAI's SeekableStream, it has no getFilePointer or canSeekBackwards and does not implement
 * DataInput; byte order is a boolean argument here rather than separate ...LE methods.
 */
public abstract class SeekableStream extends InputStream {

    public abstract void seek(long pos) throws IOException;

    public final void readFully(byte[] b) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = read(b, off, b.length - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
    }

    public final int readUnsignedByte() throws IOException {
        int b = read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public final int readUnsignedShort(boolean littleEndian) throws IOException {
        int a = readUnsignedByte();
        int b = readUnsignedByte();
        return littleEndian ? (b << 8) | a : (a << 8) | b;
    }

    public final long readUnsignedInt(boolean littleEndian) throws IOException {
        long a = readUnsignedShort(littleEndian);
        long b = readUnsignedShort(littleEndian);
        return littleEndian ? (b << 16) | a : (a << 16) | b;
    }
}
