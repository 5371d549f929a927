/*
 * Stand-in for com.sun.media.imageioimpl.common.PackedBandedSampleModel, which the project imports but
 * which jai-imageio-core (1.2.1, 1.4.0) does not contain and no registry serves. Written from its
 * callers: each band lies in its own byte bank, its samples packed numBits to a pixel, rows starting on
 * a byte boundary.
 */
package com.sun.media.imageioimpl.common;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.SampleModel;

public class PackedBandedSampleModel extends SampleModel {

    private final int numBits;
    private final int dataBitOffset;
    private final int[] bankIndices;
    private final int scanlineStride;

    /**
     * @param w width
     * @param h height
     * @param numBits bits per sample, 1, 2, 4 or 8
     * @param dataBitOffset bit offset of the first pixel in each row
     * @param bankIndices the bank of each band (one band per entry)
     */
    public PackedBandedSampleModel(int w, int h, int numBits, int dataBitOffset, int[] bankIndices) {
        super(DataBuffer.TYPE_BYTE, w, h, bankIndices.length);
        if (numBits != 1 && numBits != 2 && numBits != 4 && numBits != 8) {
            throw new IllegalArgumentException("numBits must be 1, 2, 4 or 8");
        }
        this.numBits = numBits;
        this.dataBitOffset = dataBitOffset;
        this.bankIndices = bankIndices.clone();
        this.scanlineStride = (dataBitOffset + w * numBits + 7) / 8;
    }

    public int getNumDataElements() {
        return getNumBands();
    }

    public int getSampleSize(int band) {
        return numBits;
    }

    public int[] getSampleSize() {
        int[] sizes = new int[getNumBands()];
        java.util.Arrays.fill(sizes, numBits);
        return sizes;
    }

    private int bit(int x) {
        return dataBitOffset + x * numBits;
    }

    public int getSample(int x, int y, int b, DataBuffer data) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new ArrayIndexOutOfBoundsException("coordinate out of bounds");
        }
        int bit = bit(x);
        int element = data.getElem(bankIndices[b], y * scanlineStride + bit / 8);
        int shift = 8 - numBits - (bit % 8);
        return (element >> shift) & ((1 << numBits) - 1);
    }

    public void setSample(int x, int y, int b, int s, DataBuffer data) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new ArrayIndexOutOfBoundsException("coordinate out of bounds");
        }
        int bit = bit(x);
        int index = y * scanlineStride + bit / 8;
        int shift = 8 - numBits - (bit % 8);
        int mask = ((1 << numBits) - 1) << shift;
        int element = data.getElem(bankIndices[b], index);
        data.setElem(bankIndices[b], index, (element & ~mask) | ((s << shift) & mask));
    }

    /** One byte per band, holding the band's sample. */
    public Object getDataElements(int x, int y, Object obj, DataBuffer data) {
        byte[] pixel = obj == null ? new byte[getNumBands()] : (byte[]) obj;
        for (int b = 0; b < getNumBands(); b++) {
            pixel[b] = (byte) getSample(x, y, b, data);
        }
        return pixel;
    }

    public void setDataElements(int x, int y, Object obj, DataBuffer data) {
        byte[] pixel = (byte[]) obj;
        for (int b = 0; b < getNumBands(); b++) {
            setSample(x, y, b, pixel[b] & 0xff, data);
        }
    }

    public SampleModel createCompatibleSampleModel(int w, int h) {
        return new PackedBandedSampleModel(w, h, numBits, dataBitOffset, bankIndices);
    }

    public SampleModel createSubsetSampleModel(int[] bands) {
        int[] banks = new int[bands.length];
        for (int i = 0; i < bands.length; i++) {
            banks[i] = bankIndices[bands[i]];
        }
        return new PackedBandedSampleModel(width, height, numBits, dataBitOffset, banks);
    }

    public DataBuffer createDataBuffer() {
        int banks = 0;
        for (int bank : bankIndices) {
            banks = Math.max(banks, bank + 1);
        }
        return new DataBufferByte(scanlineStride * height, banks);
    }
}
