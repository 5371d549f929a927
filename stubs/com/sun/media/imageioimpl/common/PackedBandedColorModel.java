/*
 * Stand-in for com.sun.media.imageioimpl.common.PackedBandedColorModel, which the project imports but
 * which jai-imageio-core (1.2.1, 1.4.0) does not contain and no registry serves. Written from its
 * callers: an opaque colour model with one band per colour-space component, numBits bits each, over a
 * PackedBandedSampleModel.
 */
package com.sun.media.imageioimpl.common;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;

public class PackedBandedColorModel extends ColorModel {

    private final int numBits;

    public PackedBandedColorModel(ColorSpace colorSpace, int numBits) {
        super(numBits * colorSpace.getNumComponents(), bits(colorSpace, numBits), colorSpace, false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        this.numBits = numBits;
    }

    private static int[] bits(ColorSpace cs, int numBits) {
        int[] bits = new int[cs.getNumComponents()];
        Arrays.fill(bits, numBits);
        return bits;
    }

    private float[] rgb(Object inData) {
        byte[] pixel = (byte[]) inData;
        ColorSpace cs = getColorSpace();
        float[] comps = new float[cs.getNumComponents()];
        float max = (1 << numBits) - 1;
        for (int i = 0; i < comps.length; i++) {
            float min = cs.getMinValue(i);
            comps[i] = min + (pixel[i] & 0xff) / max * (cs.getMaxValue(i) - min);
        }
        return cs.toRGB(comps);
    }

    private static int toByte(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }

    private static byte[] single(int pixel) {
        return new byte[] { (byte) pixel };
    }

    public int getRed(Object inData) { return toByte(rgb(inData)[0]); }
    public int getGreen(Object inData) { return toByte(rgb(inData)[1]); }
    public int getBlue(Object inData) { return toByte(rgb(inData)[2]); }
    public int getAlpha(Object inData) { return 255; }

    /** For a one-component space: the pixel is the sample. */
    public int getRed(int pixel) { return getRed(single(pixel)); }
    public int getGreen(int pixel) { return getGreen(single(pixel)); }
    public int getBlue(int pixel) { return getBlue(single(pixel)); }
    public int getAlpha(int pixel) { return 255; }

    public int[] getComponents(Object pixel, int[] components, int offset) {
        byte[] p = (byte[]) pixel;
        int n = getNumComponents();
        if (components == null) {
            components = new int[offset + n];
        }
        for (int i = 0; i < n; i++) {
            components[offset + i] = p[i] & 0xff;
        }
        return components;
    }

    public boolean isCompatibleSampleModel(SampleModel sm) {
        return sm instanceof PackedBandedSampleModel && sm.getNumBands() == getNumComponents()
                && sm.getSampleSize(0) == numBits;
    }

    public boolean isCompatibleRaster(Raster raster) {
        return isCompatibleSampleModel(raster.getSampleModel());
    }

    public SampleModel createCompatibleSampleModel(int w, int h) {
        int[] banks = new int[getNumComponents()];
        for (int i = 0; i < banks.length; i++) {
            banks[i] = i;
        }
        return new PackedBandedSampleModel(w, h, numBits, 0, banks);
    }

    public WritableRaster createCompatibleWritableRaster(int w, int h) {
        return Raster.createWritableRaster(createCompatibleSampleModel(w, h), null);
    }
}
