/*
 * Stand-in for javax.media.jai.BorderExtender of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Fills the part of a raster that lies outside an image.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class BorderExtender {

    public static final int BORDER_ZERO = 0;
    public static final int BORDER_CONSTANT = 1;
    public static final int BORDER_COPY = 2;
    public static final int BORDER_REFLECT = 3;
    public static final int BORDER_WRAP = 4;

    /** An extender of the type; the constant type fills with zeros (use BorderExtenderConstant for values). */
    public static BorderExtender createInstance(final int extenderType) {
        switch (extenderType) {
        case BORDER_ZERO:
        case BORDER_CONSTANT:
            return new BorderExtenderConstant(new double[] { 0 });
        case BORDER_COPY:
        case BORDER_REFLECT:
        case BORDER_WRAP:
            return new BorderExtender() {
                protected int map(int v, int min, int size) {
                    int off = v - min;
                    if (extenderType == BORDER_COPY) {
                        off = Math.max(0, Math.min(size - 1, off));
                    } else if (extenderType == BORDER_WRAP) {
                        off = Math.floorMod(off, size);
                    } else {
                        int period = 2 * size;
                        off = Math.floorMod(off, period);
                        if (off >= size) {
                            off = period - 1 - off;
                        }
                    }
                    return min + off;
                }
            };
        default:
            throw new IllegalArgumentException("unknown border type " + extenderType);
        }
    }

    /** Fills the pixels of raster outside the image bounds from the image. */
    public void extend(WritableRaster raster, PlanarImage im) {
        Rectangle b = im.getBounds();
        Raster data = im.getData();
        int bands = raster.getNumBands();
        double[] px = new double[bands];
        for (int y = raster.getMinY(); y < raster.getMinY() + raster.getHeight(); y++) {
            for (int x = raster.getMinX(); x < raster.getMinX() + raster.getWidth(); x++) {
                if (!b.contains(x, y)) {
                    data.getPixel(map(x, b.x, b.width), map(y, b.y, b.height), px);
                    raster.setPixel(x, y, px);
                }
            }
        }
    }

    /** The coordinate inside [min, min+size) that the outside coordinate v takes its value from. */
    protected int map(int v, int min, int size) {
        return Math.max(min, Math.min(min + size - 1, v));
    }
}
