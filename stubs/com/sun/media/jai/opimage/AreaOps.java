/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: the kernel
 * operations (convolve, erode, dilate, gradient magnitude). As in JAI without a border extender, the
 * destination leaves out the edge pixels the kernel cannot cover. Kernels are applied unflipped with the
 * key element over the destination pixel.
 */
package com.sun.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import javax.media.jai.KernelJAI;
import javax.media.jai.PlanarImage;

final class AreaOps {

    static final int CONVOLVE = 0;
    static final int ERODE = 1;
    static final int DILATE = 2;

    private AreaOps() {
    }

    private static Rectangle inner(PlanarImage s, KernelJAI k) {
        Rectangle b = s.getBounds();
        Rectangle r = new Rectangle(b.x + k.getLeftPadding(), b.y + k.getTopPadding(),
                b.width - k.getWidth() + 1, b.height - k.getHeight() + 1);
        if (r.width <= 0 || r.height <= 0) {
            throw new IllegalArgumentException("the image is smaller than the kernel");
        }
        return r;
    }

    private static double apply(int kind, Raster data, KernelJAI k, int x, int y, int band) {
        double v = kind == CONVOLVE ? 0 : kind == ERODE ? Double.MAX_VALUE : -Double.MAX_VALUE;
        for (int j = 0; j < k.getHeight(); j++) {
            for (int i = 0; i < k.getWidth(); i++) {
                double s = data.getSampleDouble(x - k.getXOrigin() + i, y - k.getYOrigin() + j, band);
                float e = k.getElement(i, j);
                if (kind == CONVOLVE) {
                    v += s * e;
                } else if (kind == ERODE) {
                    v = Math.min(v, s - e);
                } else {
                    v = Math.max(v, s + e);
                }
            }
        }
        return v;
    }

    /** Convolution (a weighted sum), erosion (minimum of source minus kernel) or dilation (maximum of source plus kernel). */
    static RenderedImage kernel(int kind, RenderedImage src, KernelJAI k) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle r = inner(s, k);
        Raster data = s.getData();
        WritableRaster dest = ImageOps.raster(s.getSampleModel(), r);
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                for (int b = 0; b < dest.getNumBands(); b++) {
                    ImageOps.set(dest, x, y, b, apply(kind, data, k, x, y, b));
                }
            }
        }
        return new RasterImage(dest, s.getColorModel());
    }

    /** The square root of the sum of the squares of the two convolutions. */
    static RenderedImage gradientMagnitude(RenderedImage src, KernelJAI k1, KernelJAI k2) {
        PlanarImage s = ImageOps.planar(src);
        Rectangle r = inner(s, k1).intersection(inner(s, k2));
        Raster data = s.getData();
        WritableRaster dest = ImageOps.raster(s.getSampleModel(), r);
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                for (int b = 0; b < dest.getNumBands(); b++) {
                    double c1 = apply(CONVOLVE, data, k1, x, y, b);
                    double c2 = apply(CONVOLVE, data, k2, x, y, b);
                    ImageOps.set(dest, x, y, b, Math.sqrt(c1 * c1 + c2 * c2));
                }
            }
        }
        return new RasterImage(dest, s.getColorModel());
    }
}
