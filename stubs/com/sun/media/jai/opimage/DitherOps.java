/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: error diffusion
 * and ordered dithering of a single-band (or banded) image to colour-map indices.
 */
package com.sun.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import javax.media.jai.ColorCube;
import javax.media.jai.KernelJAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;

final class DitherOps {

    private DitherOps() {
    }

    /** A one-band raster for the indices, in the hinted sample model if it has one band. */
    private static WritableRaster indexRaster(PlanarImage s, RenderingHints hints) {
        SampleModel sm = ImageOps.hintedSampleModel(hints);
        if (sm == null || sm.getNumBands() != 1) {
            sm = PointOps.interleaved(DataBuffer.TYPE_BYTE, 1);
        }
        return ImageOps.raster(sm, s.getBounds());
    }

    /**
     * Each pixel (plus the error carried to it) becomes the index of the nearest table entry; the
     * difference is spread to the pixels the kernel covers after the key element.
     */
    static RenderedImage errorDiffusion(RenderedImage src, LookupTableJAI table, KernelJAI kernel, RenderingHints hints) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle b = s.getBounds();
        Raster data = s.getData();
        WritableRaster dest = indexRaster(s, hints);
        double[][] error = new double[b.height][b.width];
        for (int y = 0; y < b.height; y++) {
            for (int x = 0; x < b.width; x++) {
                double v = data.getSampleDouble(b.x + x, b.y + y, 0) + error[y][x];
                int best = 0;
                for (int i = 1; i < table.getNumEntries(); i++) {
                    if (Math.abs(table.lookup(0, i) - v) < Math.abs(table.lookup(0, best) - v)) {
                        best = i;
                    }
                }
                dest.setSample(b.x + x, b.y + y, 0, best);
                double err = v - table.lookup(0, best);
                for (int j = 0; j < kernel.getHeight(); j++) {
                    for (int i = 0; i < kernel.getWidth(); i++) {
                        int ex = x + i - kernel.getXOrigin();
                        int ey = y + j - kernel.getYOrigin();
                        boolean after = ey > y || (ey == y && ex > x);
                        if (after && ex >= 0 && ex < b.width && ey < b.height) {
                            error[ey][ex] += err * kernel.getElement(i, j);
                        }
                    }
                }
            }
        }
        return new RasterImage(dest, ImageOps.hintedColorModel(hints, null));
    }

    /**
     * Each band's value is placed between two levels of the colour cube; the dither mask value at the
     * pixel decides which; the destination is the colour cube index.
     */
    static RenderedImage orderedDither(RenderedImage src, ColorCube cube, KernelJAI[] mask, RenderingHints hints) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle b = s.getBounds();
        Raster data = s.getData();
        WritableRaster dest = indexRaster(s, hints);
        int[] dims = cube.getDimension();
        int[] mult = cube.getMultipliers();
        for (int y = b.y; y < b.y + b.height; y++) {
            for (int x = b.x; x < b.x + b.width; x++) {
                int index = 0;
                for (int band = 0; band < dims.length; band++) {
                    KernelJAI m = mask[Math.min(band, mask.length - 1)];
                    double step = 255.0 / (dims[band] - 1);
                    double v = data.getSampleDouble(x, y, band) / step;
                    int level = (int) Math.floor(v);
                    double frac = v - level;
                    float threshold = m.getElement(Math.floorMod(x, m.getWidth()), Math.floorMod(y, m.getHeight()));
                    if (frac > threshold) {
                        level++;
                    }
                    level = Math.max(0, Math.min(dims[band] - 1, level));
                    index += level * mult[band];
                }
                dest.setSample(x, y, 0, index);
            }
        }
        return new RasterImage(dest, ImageOps.hintedColorModel(hints, null));
    }
}
