/*
 * Stand-in for com.sun.media.jai.codec.FileCacheSeekableStream of the JAI codec library (jai_codec 1.1),
 * which no registry serves. Makes an InputStream seekable by copying what is read into a temporary file.
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Wraps an InputStream so it can be read at any position: reads copy bytes from the stream into a
 * temporary file only as far as needed, seek just moves the pointer, and earlier bytes are reread
 * from that file.
 */
public final class FileCacheSeekableStream extends SeekableStream {

    private final InputStream stream;
    private final File cacheFile;
    private final RandomAccessFile cache;
    private long length;
    private long pointer;
    private boolean foundEOF;

    public FileCacheSeekableStream(InputStream stream) throws IOException {
        this.stream = stream;
        this.cacheFile = File.createTempFile("jai-FCSS-", ".tmp");
        cacheFile.deleteOnExit();
        this.cache = new RandomAccessFile(cacheFile, "rw");
    }

    /** Reads from the stream into the cache until pos is cached or the stream ends. */
    private long readUntil(long pos) throws IOException {
        if (pos < length) {
            return pos;
        }
        if (foundEOF) {
            return length;
        }
        byte[] buf = new byte[8192];
        cache.seek(length);
        while (length < pos) {
            int n = stream.read(buf);
            if (n < 0) {
                foundEOF = true;
                return length;
            }
            cache.write(buf, 0, n);
            length += n;
        }
        return pos;
    }

    public int read() throws IOException {
        if (readUntil(pointer + 1) <= pointer) {
            return -1;
        }
        cache.seek(pointer++);
        return cache.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        long end = readUntil(pointer + len);
        int n = (int) Math.min(len, end - pointer);
        if (n <= 0) {
            return -1;
        }
        cache.seek(pointer);
        cache.readFully(b, off, n);
        pointer += n;
        return n;
    }

    public void seek(long pos) throws IOException {
        if (pos < 0) {
            throw new IOException("negative position");
        }
        pointer = pos;
    }

    public void close() throws IOException {
        cache.close();
        cacheFile.delete();
        stream.close();
    }
}
