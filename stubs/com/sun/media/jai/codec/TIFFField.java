/*
 * Stand-in for com.sun.media.jai.codec.TIFFField of the JAI codec library (jai_codec 1.1), which no
 * registry serves. One field (tag, type, values) of a TIFF image file directory.
 */
package com.sun.media.jai.codec;

public class TIFFField {

    public static final int TIFF_BYTE = 1;
    public static final int TIFF_ASCII = 2;
    public static final int TIFF_SHORT = 3;
    public static final int TIFF_LONG = 4;
    public static final int TIFF_RATIONAL = 5;
    public static final int TIFF_SBYTE = 6;
    public static final int TIFF_UNDEFINED = 7;
    public static final int TIFF_SSHORT = 8;
    public static final int TIFF_SLONG = 9;
    public static final int TIFF_SRATIONAL = 10;
    public static final int TIFF_FLOAT = 11;
    public static final int TIFF_DOUBLE = 12;

    private final int tag;
    private final int type;
    private final int count;
    private final Object data;

    /**
     * data is a byte[] (BYTE, SBYTE, UNDEFINED), char[] (SHORT), short[] (SSHORT), long[] (LONG),
     * int[] (SLONG), long[][] (RATIONAL), int[][] (SRATIONAL), float[], double[] or String[] (ASCII).
     */
    public TIFFField(int tag, int type, int count, Object data) {
        this.tag = tag;
        this.type = type;
        this.count = count;
        this.data = data;
    }

    public int getTag() { return tag; }
    public int getCount() { return count; }

    public int getAsInt(int index) {
        return (int) getAsLong(index);
    }

    public long getAsLong(int index) {
        switch (type) {
        case TIFF_BYTE:
        case TIFF_UNDEFINED:
            return ((byte[]) data)[index] & 0xff;
        case TIFF_SBYTE:
            return ((byte[]) data)[index];
        case TIFF_SHORT:
            return ((char[]) data)[index];
        case TIFF_SSHORT:
            return ((short[]) data)[index];
        case TIFF_LONG:
            return ((long[]) data)[index];
        case TIFF_SLONG:
            return ((int[]) data)[index];
        default:
            return (long) getAsDouble(index);
        }
    }

    public double getAsDouble(int index) {
        switch (type) {
        case TIFF_RATIONAL:
            long[] r = ((long[][]) data)[index];
            return r[1] == 0 ? 0 : (double) r[0] / r[1];
        case TIFF_SRATIONAL:
            int[] s = ((int[][]) data)[index];
            return s[1] == 0 ? 0 : (double) s[0] / s[1];
        case TIFF_FLOAT:
            return ((float[]) data)[index];
        case TIFF_DOUBLE:
            return ((double[]) data)[index];
        case TIFF_ASCII:
            throw new ClassCastException("ASCII field");
        default:
            return getAsLong(index);
        }
    }

    /** A RATIONAL value as {numerator, denominator}. */
    public long[] getAsRational(int index) {
        return ((long[][]) data)[index].clone();
    }

    public String getAsString(int index) {
        return ((String[]) data)[index];
    }
}
