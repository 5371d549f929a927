/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: helpers the
 * standard operations share (rasters, sample ranges, layout hints).
 */
package com.sun.media.jai.opimage;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import javax.media.jai.ImageLayout;
import javax.media.jai.PlanarImage;

final class ImageOps {

    private ImageOps() {
    }

    static PlanarImage planar(Object source) {
        return PlanarImage.wrapRenderedImage((RenderedImage) source);
    }

    static WritableRaster raster(SampleModel sm, Rectangle bounds) {
        return Raster.createWritableRaster(sm.createCompatibleSampleModel(bounds.width, bounds.height),
                new Point(bounds.x, bounds.y));
    }

    /** The sample model of the layout hint, or null. */
    static SampleModel hintedSampleModel(RenderingHints hints) {
        ImageLayout layout = RIFUtil.getImageLayoutHint(hints);
        return layout == null ? null : layout.getSampleModel(null);
    }

    /** The colour model of the layout hint, else the fallback. */
    static ColorModel hintedColorModel(RenderingHints hints, ColorModel fallback) {
        ImageLayout layout = RIFUtil.getImageLayoutHint(hints);
        ColorModel cm = layout == null ? null : layout.getColorModel(null);
        return cm != null ? cm : fallback;
    }

    /** The largest value a sample of the band can hold. */
    static double maxValue(SampleModel sm, int band) {
        int bits = sm.getSampleSize(band);
        switch (sm.getDataType()) {
        case DataBuffer.TYPE_BYTE:
            return bits < 8 ? (1 << bits) - 1 : 255;
        case DataBuffer.TYPE_USHORT:
            return bits < 16 ? (1 << bits) - 1 : 65535;
        case DataBuffer.TYPE_SHORT:
            return Short.MAX_VALUE;
        case DataBuffer.TYPE_INT:
            return Integer.MAX_VALUE;
        default:
            return Double.MAX_VALUE;
        }
    }

    static double minValue(SampleModel sm) {
        switch (sm.getDataType()) {
        case DataBuffer.TYPE_SHORT:
            return Short.MIN_VALUE;
        case DataBuffer.TYPE_INT:
            return Integer.MIN_VALUE;
        case DataBuffer.TYPE_FLOAT:
        case DataBuffer.TYPE_DOUBLE:
            return -Double.MAX_VALUE;
        default:
            return 0;
        }
    }

    static boolean isIntegral(SampleModel sm) {
        return sm.getDataType() != DataBuffer.TYPE_FLOAT && sm.getDataType() != DataBuffer.TYPE_DOUBLE;
    }

    /** Sets a sample, rounded and clamped to what the band can hold. */
    static void set(WritableRaster r, int x, int y, int b, double value) {
        SampleModel sm = r.getSampleModel();
        if (isIntegral(sm)) {
            value = Math.rint(value);
        }
        value = Math.max(minValue(sm), Math.min(maxValue(sm, b), value));
        r.setSample(x, y, b, value);
    }
}
