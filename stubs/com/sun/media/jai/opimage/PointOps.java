/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: the per-pixel
 * operations (add, invert, threshold, binarize, band combine/select/merge, format, colour conversion,
 * constant).
 */
package com.sun.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.List;

import javax.media.jai.PlanarImage;

/**
 * Each operation reads the whole source raster and writes a new raster through ImageOps.set, which
 * rounds and clamps every sample. It then wraps that raster in a RasterImage, so the result is
 * computed at once. JAI instead evaluates its operations lazily, tile by tile.
 */
final class PointOps {

    private PointOps() {
    }

    /** A pixel-interleaved sample model of the bands, 1 by 1 (ImageOps.raster sizes it). */
    static SampleModel interleaved(int dataType, int bands) {
        int[] offsets = new int[bands];
        for (int b = 0; b < bands; b++) {
            offsets[b] = b;
        }
        return new PixelInterleavedSampleModel(dataType, 1, 1, bands, bands, offsets);
    }

    /** The sum of two images, band by band, clamped; over the part both cover. */
    static RenderedImage add(RenderedImage a, RenderedImage b) {
        PlanarImage s0 = ImageOps.planar(a);
        PlanarImage s1 = ImageOps.planar(b);
        Rectangle bounds = s0.getBounds().intersection(s1.getBounds());
        if (bounds.isEmpty()) {
            throw new IllegalArgumentException("Add: the sources do not overlap");
        }
        int bands = Math.min(s0.getNumBands(), s1.getNumBands());
        Raster r0 = s0.getData(bounds);
        Raster r1 = s1.getData(bounds);
        // The destination keeps the first source's data type, whatever the second source's type
        // is. JAI's Add picks the smallest data type that can hold the ranges of both sources.
        WritableRaster dest = ImageOps.raster(bands == s0.getNumBands() ? s0.getSampleModel()
                : interleaved(s0.getSampleModel().getDataType(), bands), bounds);
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                for (int k = 0; k < bands; k++) {
                    ImageOps.set(dest, x, y, k, r0.getSampleDouble(x, y, k) + r1.getSampleDouble(x, y, k));
                }
            }
        }
        return new RasterImage(dest, s0.getColorModel());
    }

    /** Each sample v becomes max - v (for signed data, -v). */
    static RenderedImage invert(RenderedImage src) {
        PlanarImage s = ImageOps.planar(src);
        Raster data = s.getData();
        WritableRaster dest = data.createCompatibleWritableRaster(s.getMinX(), s.getMinY(), s.getWidth(), s.getHeight());
        SampleModel sm = dest.getSampleModel();
        boolean unsigned = sm.getDataType() == DataBuffer.TYPE_BYTE || sm.getDataType() == DataBuffer.TYPE_USHORT;
        for (int y = s.getMinY(); y < s.getMaxY(); y++) {
            for (int x = s.getMinX(); x < s.getMaxX(); x++) {
                for (int b = 0; b < dest.getNumBands(); b++) {
                    double v = data.getSampleDouble(x, y, b);
                    ImageOps.set(dest, x, y, b, unsigned ? ImageOps.maxValue(sm, b) - v : -v);
                }
            }
        }
        return new RasterImage(dest, s.getColorModel());
    }

    private static double pick(double[] values, int band) {
        return values[Math.min(band, values.length - 1)];
    }

    /** Samples with low <= v <= high take the constant of their band; others stay. */
    static RenderedImage threshold(RenderedImage src, double[] low, double[] high, double[] constants) {
        PlanarImage s = ImageOps.planar(src);
        WritableRaster dest = (WritableRaster) s.getData();
        for (int y = s.getMinY(); y < s.getMaxY(); y++) {
            for (int x = s.getMinX(); x < s.getMaxX(); x++) {
                for (int b = 0; b < dest.getNumBands(); b++) {
                    double v = dest.getSampleDouble(x, y, b);
                    // When an array is shorter than the band count, pick reuses its last element.
                    // With low = {10, 20} and three bands, band 2 uses 20, whereas JAI's Threshold
                    // applies entry 0 to all bands.
                    if (v >= pick(low, b) && v <= pick(high, b)) {
                        ImageOps.set(dest, x, y, b, pick(constants, b));
                    }
                }
            }
        }
        return new RasterImage(dest, s.getColorModel());
    }

    /** A bilevel image: 1 where the single-band source is at or above the threshold. */
    static RenderedImage binarize(RenderedImage src, double threshold) {
        PlanarImage s = ImageOps.planar(src);
        if (s.getNumBands() != 1) {
            throw new IllegalArgumentException("Binarize: the source must have one band");
        }
        Raster data = s.getData();
        Rectangle bounds = s.getBounds();
        WritableRaster dest = ImageOps.raster(
                new MultiPixelPackedSampleModel(DataBuffer.TYPE_BYTE, bounds.width, bounds.height, 1), bounds);
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                dest.setSample(x, y, 0, data.getSampleDouble(x, y, 0) >= threshold ? 1 : 0);
            }
        }
        byte[] bw = { 0, (byte) 255 };
        return new RasterImage(dest, new IndexColorModel(1, 2, bw, bw, bw));
    }

    /** Each destination band r is the sum of matrix[r][b] * band b plus matrix[r][bands]. */
    static RenderedImage bandCombine(RenderedImage src, double[][] matrix) {
        PlanarImage s = ImageOps.planar(src);
        int bands = s.getNumBands();
        Raster data = s.getData();
        Rectangle bounds = s.getBounds();
        WritableRaster dest = ImageOps.raster(interleaved(s.getSampleModel().getDataType(), matrix.length), bounds);
        double[] px = new double[bands];
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                data.getPixel(x, y, px);
                for (int r = 0; r < matrix.length; r++) {
                    // A row with exactly as many entries as there are bands is accepted here, with
                    // its offset taken as 0. JAI's BandCombine requires each row to have one more
                    // entry than the source has bands.
                    double v = matrix[r].length > bands ? matrix[r][bands] : 0;
                    for (int b = 0; b < bands; b++) {
                        v += matrix[r][b] * px[b];
                    }
                    ImageOps.set(dest, x, y, r, v);
                }
            }
        }
        return new RasterImage(dest, null);
    }

    /** The bands with the given indices, in that order. */
    static RenderedImage bandSelect(RenderedImage src, int[] indices) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle bounds = s.getBounds();
        SampleModel sm = s.getSampleModel() instanceof ComponentSampleModel
                ? interleaved(s.getSampleModel().getDataType(), indices.length)
                : s.getSampleModel().createSubsetSampleModel(indices);
        WritableRaster dest = ImageOps.raster(sm, bounds);
        dest.setRect(s.getData().createChild(bounds.x, bounds.y, bounds.width, bounds.height,
                bounds.x, bounds.y, indices));
        return new RasterImage(dest, null);
    }

    /** The bands of all sources side by side, over the part all sources cover. */
    static RenderedImage bandMerge(List<Object> sources, RenderingHints hints) {
        PlanarImage first = ImageOps.planar(sources.get(0));
        Rectangle bounds = first.getBounds();
        int bands = 0;
        for (Object source : sources) {
            PlanarImage p = ImageOps.planar(source);
            bounds = bounds.intersection(p.getBounds());
            bands += p.getNumBands();
        }
        if (bounds.isEmpty()) {
            throw new IllegalArgumentException("BandMerge: the sources do not overlap");
        }
        SampleModel sm = ImageOps.hintedSampleModel(hints);
        if (sm == null || sm.getNumBands() != bands) {
            sm = interleaved(first.getSampleModel().getDataType(), bands);
        }
        WritableRaster dest = ImageOps.raster(sm, bounds);
        int band = 0;
        for (Object source : sources) {
            Raster data = ImageOps.planar(source).getData(bounds);
            for (int b = 0; b < data.getNumBands(); b++, band++) {
                for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
                    for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                        ImageOps.set(dest, x, y, band, data.getSampleDouble(x, y, b));
                    }
                }
            }
        }
        return new RasterImage(dest, ImageOps.hintedColorModel(hints, null));
    }

    /**
     * The source cast to the data type. A hinted layout's sample model (with as many bands and of that
     * type) and colour model are taken when they fit.
     */
    static RenderedImage format(RenderedImage src, int dataType, RenderingHints hints) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle bounds = s.getBounds();
        SampleModel sm = ImageOps.hintedSampleModel(hints);
        if (sm == null || sm.getNumBands() != s.getNumBands() || sm.getDataType() != dataType) {
            sm = s.getSampleModel().getDataType() == dataType ? s.getSampleModel()
                    : interleaved(dataType, s.getNumBands());
        }
        WritableRaster dest = ImageOps.raster(sm, bounds);
        Raster data = s.getData();
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                for (int b = 0; b < dest.getNumBands(); b++) {
                    ImageOps.set(dest, x, y, b, data.getSampleDouble(x, y, b));
                }
            }
        }
        ColorModel cm = ImageOps.hintedColorModel(hints, s.getColorModel());
        if (!cm.isCompatibleRaster(dest)) {
            cm = s.getColorModel();
        }
        return new RasterImage(dest, cm);
    }

    /** The source's colours in the colour model's colour space (alpha is kept or made opaque). */
    static RenderedImage colorConvert(RenderedImage src, ColorModel dstCm, RenderingHints hints) {
        PlanarImage s = ImageOps.planar(src);
        ColorModel srcCm = s.getColorModel();
        Rectangle bounds = s.getBounds();
        SampleModel sm = ImageOps.hintedSampleModel(hints);
        if (sm == null || !dstCm.isCompatibleSampleModel(sm.createCompatibleSampleModel(bounds.width, bounds.height))) {
            sm = dstCm.createCompatibleSampleModel(bounds.width, bounds.height);
        }
        WritableRaster dest = ImageOps.raster(sm, bounds);
        Raster data = s.getData();
        ColorSpace srcCs = srcCm.getColorSpace();
        ColorSpace dstCs = dstCm.getColorSpace();
        int dstColors = dstCm.getNumColorComponents();
        // A space that says it is sRGB takes and gives its colours as sRGB values.
        boolean srcRgb = srcCm instanceof ComponentColorModel && srcCs.isCS_sRGB() && srcCs.getNumComponents() == 3;
        boolean dstRgb = dstCs.isCS_sRGB() && dstColors == 3;
        SampleModel srcSm = data.getSampleModel();
        Object pixel = null;
        float[] norm = new float[dstCm.getNumComponents()];
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                float[] rgb;
                float alpha = 1f;
                if (srcRgb) {
                    rgb = new float[3];
                    for (int c = 0; c < 3; c++) {
                        rgb[c] = (float) (data.getSampleDouble(x, y, c) / ImageOps.maxValue(srcSm, c));
                    }
                    if (srcCm.hasAlpha()) {
                        alpha = (float) (data.getSampleDouble(x, y, 3) / ImageOps.maxValue(srcSm, 3));
                    }
                } else if (srcCm instanceof ComponentColorModel) {
                    pixel = data.getDataElements(x, y, pixel);
                    float[] c = srcCm.getNormalizedComponents(pixel, null, 0);
                    float[] comps = Arrays.copyOf(c, srcCs.getNumComponents());
                    if (srcCm.hasAlpha()) {
                        alpha = c[comps.length];
                    }
                    rgb = srcCs.toRGB(comps);
                } else {
                    pixel = data.getDataElements(x, y, pixel);
                    int argb = srcCm.getRGB(pixel);
                    rgb = new float[] { ((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f };
                    alpha = ((argb >>> 24) & 0xff) / 255f;
                }
                if (dstRgb) {
                    for (int c = 0; c < 3; c++) {
                        ImageOps.set(dest, x, y, c, rgb[c] * ImageOps.maxValue(sm, c));
                    }
                    if (dstCm.hasAlpha()) {
                        ImageOps.set(dest, x, y, 3, alpha * ImageOps.maxValue(sm, 3));
                    }
                    continue;
                }
                System.arraycopy(dstCs.fromRGB(rgb), 0, norm, 0, dstColors);
                if (dstCm.hasAlpha()) {
                    norm[dstColors] = alpha;
                }
                dest.setDataElements(x, y, dstCm.getDataElements(norm, 0, null));
            }
        }
        return new RasterImage(dest, dstCm);
    }

    /** An image of the given size whose every pixel has the band values. */
    static RenderedImage constant(float width, float height, Number[] values) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        Number n = values[0];
        int dataType = n instanceof Byte ? DataBuffer.TYPE_BYTE : n instanceof Short ? DataBuffer.TYPE_SHORT
                : n instanceof Integer ? DataBuffer.TYPE_INT : n instanceof Float ? DataBuffer.TYPE_FLOAT
                : DataBuffer.TYPE_DOUBLE;
        WritableRaster dest = ImageOps.raster(interleaved(dataType, values.length), new Rectangle(0, 0, w, h));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int b = 0; b < values.length; b++) {
                    double v = values[b].doubleValue();
                    ImageOps.set(dest, x, y, b, dataType == DataBuffer.TYPE_BYTE ? ((int) v) & 0xff : v);
                }
            }
        }
        return new RasterImage(dest, null);
    }
}
