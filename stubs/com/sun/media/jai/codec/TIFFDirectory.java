/*
 * Stand-in for com.sun.media.jai.codec.TIFFDirectory of the JAI codec library (jai_codec 1.1), which no
 * registry serves. Reads one image file directory (IFD) of a TIFF file, in either byte order.
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TIFFDirectory {

    private static final int[] TYPE_SIZES = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

    private final boolean littleEndian;
    private final TIFFField[] fields;

    /** Reads the directory with the given index (0 is the first). */
    public TIFFDirectory(SeekableStream stream, int directory) throws IOException {
        stream.seek(0);
        int b0 = stream.readUnsignedByte();
        int b1 = stream.readUnsignedByte();
        if (b0 == 'I' && b1 == 'I') {
            littleEndian = true;
        } else if (b0 == 'M' && b1 == 'M') {
            littleEndian = false;
        } else {
            throw new IOException("not a TIFF file");
        }
        if (stream.readUnsignedShort(littleEndian) != 42) {
            throw new IOException("not a TIFF file");
        }
        long ifd = stream.readUnsignedInt(littleEndian);
        for (int i = 0; i < directory; i++) {
            if (ifd == 0) {
                throw new IOException("no directory " + directory);
            }
            stream.seek(ifd);
            int entries = stream.readUnsignedShort(littleEndian);
            stream.seek(ifd + 2 + 12L * entries);
            ifd = stream.readUnsignedInt(littleEndian);
        }
        if (ifd == 0) {
            throw new IOException("no directory " + directory);
        }
        stream.seek(ifd);
        int entries = stream.readUnsignedShort(littleEndian);
        List<TIFFField> list = new ArrayList<TIFFField>();
        for (int i = 0; i < entries; i++) {
            long entry = ifd + 2 + 12L * i;
            stream.seek(entry);
            int tag = stream.readUnsignedShort(littleEndian);
            int type = stream.readUnsignedShort(littleEndian);
            int count = (int) stream.readUnsignedInt(littleEndian);
            if (type < 1 || type >= TYPE_SIZES.length) {
                continue;
            }
            long size = (long) TYPE_SIZES[type] * count;
            if (size > 4) {
                stream.seek(stream.readUnsignedInt(littleEndian));
            }
            list.add(readField(stream, tag, type, count));
        }
        fields = list.toArray(new TIFFField[0]);
    }

    private TIFFField readField(SeekableStream s, int tag, int type, int count) throws IOException {
        switch (type) {
        case TIFFField.TIFF_BYTE:
        case TIFFField.TIFF_SBYTE:
        case TIFFField.TIFF_UNDEFINED: {
            byte[] v = new byte[count];
            s.readFully(v);
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_ASCII: {
            byte[] v = new byte[count];
            s.readFully(v);
            List<String> strings = new ArrayList<String>();
            int start = 0;
            for (int i = 0; i < count; i++) {
                if (v[i] == 0) {
                    strings.add(new String(v, start, i - start, "ISO-8859-1"));
                    start = i + 1;
                }
            }
            if (start < count) {
                strings.add(new String(v, start, count - start, "ISO-8859-1"));
            }
            return new TIFFField(tag, type, strings.size(), strings.toArray(new String[0]));
        }
        case TIFFField.TIFF_SHORT: {
            char[] v = new char[count];
            for (int i = 0; i < count; i++) {
                v[i] = (char) s.readUnsignedShort(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_SSHORT: {
            short[] v = new short[count];
            for (int i = 0; i < count; i++) {
                v[i] = (short) s.readUnsignedShort(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_LONG: {
            long[] v = new long[count];
            for (int i = 0; i < count; i++) {
                v[i] = s.readUnsignedInt(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_SLONG: {
            int[] v = new int[count];
            for (int i = 0; i < count; i++) {
                v[i] = (int) s.readUnsignedInt(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_RATIONAL: {
            long[][] v = new long[count][2];
            for (int i = 0; i < count; i++) {
                v[i][0] = s.readUnsignedInt(littleEndian);
                v[i][1] = s.readUnsignedInt(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_SRATIONAL: {
            int[][] v = new int[count][2];
            for (int i = 0; i < count; i++) {
                v[i][0] = (int) s.readUnsignedInt(littleEndian);
                v[i][1] = (int) s.readUnsignedInt(littleEndian);
            }
            return new TIFFField(tag, type, count, v);
        }
        case TIFFField.TIFF_FLOAT: {
            float[] v = new float[count];
            for (int i = 0; i < count; i++) {
                v[i] = Float.intBitsToFloat((int) s.readUnsignedInt(littleEndian));
            }
            return new TIFFField(tag, type, count, v);
        }
        default: {
            double[] v = new double[count];
            for (int i = 0; i < count; i++) {
                long hi = s.readUnsignedInt(littleEndian);
                long lo = s.readUnsignedInt(littleEndian);
                v[i] = Double.longBitsToDouble(littleEndian ? (lo << 32) | hi : (hi << 32) | lo);
            }
            return new TIFFField(tag, type, count, v);
        }
        }
    }

    /**
     * This is the only way to get at the fields in this stub; JAI's TIFFDirectory also looks
     * fields up by tag through getField, isTagPresent and getFieldAsLong.
     */
    public TIFFField[] getFields() {
        return fields.clone();
    }
}
