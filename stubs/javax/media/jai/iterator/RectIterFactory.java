/*
 * Stand-in for javax.media.jai.iterator.RectIterFactory of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Makes iterators over a rectangle of a raster (clipped to the raster).
 */
package javax.media.jai.iterator;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Only Raster-based iterators exist in this stub, whereas JAI's RectIterFactory also builds
 * iterators over a RenderedImage.
 */
public final class RectIterFactory {

    private RectIterFactory() {
    }

    public static RectIter create(Raster raster, Rectangle bounds) {
        return new RasterIter(raster, bounds);
    }

    public static WritableRectIter createWritable(WritableRaster raster, Rectangle bounds) {
        return new RasterIter(raster, bounds);
    }

    private static final class RasterIter implements WritableRectIter {
        private final Raster raster;
        private final Rectangle r;
        private int x;
        private int y;

        RasterIter(Raster raster, Rectangle bounds) {
            this.raster = raster;
            this.r = bounds == null ? raster.getBounds() : bounds.intersection(raster.getBounds());
            startLines();
        }

        public void startLines() { y = r.y; x = r.x; }
        public boolean finishedLines() { return y >= r.y + r.height; }
        public boolean nextLineDone() { y++; x = r.x; return finishedLines(); }
        public void startPixels() { x = r.x; }
        public boolean finishedPixels() { return x >= r.x + r.width; }
        public boolean nextPixelDone() { x++; return finishedPixels(); }

        public int[] getPixel(int[] iArray) {
            return raster.getPixel(x, y, iArray);
        }

        public void setPixel(int[] iArray) {
            ((WritableRaster) raster).setPixel(x, y, iArray);
        }
    }
}
