/*
 * Stand-in for javax.media.jai.OpImage of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * The base of images computed from sources. The layout comes from the ImageLayout (bounds, sample model,
 * colour model) or else from the first source. The single tile is computed on first use by
 * computeRect over the whole image, with each source's data for the mapped rectangle.
 */
package javax.media.jai;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Map;
import java.util.Vector;

public abstract class OpImage extends PlanarImage {

    /**
     * The tile is held in this field for the image's lifetime rather than in a tile cache, so it
     * is computed once and never evicted.
     */
    private WritableRaster tile;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public OpImage(Vector sources, ImageLayout layout, Map configuration, boolean cobbleSources) {
        Vector<RenderedImage> srcs = new Vector<RenderedImage>();
        if (sources != null) {
            for (Object source : sources) {
                srcs.add((RenderedImage) source);
            }
        }
        setSources(srcs);
        RenderedImage first = srcs.isEmpty() ? null : srcs.get(0);
        if (layout == null) {
            layout = new ImageLayout();
        }
        int x = layout.getMinX(first);
        int y = layout.getMinY(first);
        int w = layout.getWidth(first);
        int h = layout.getHeight(first);
        SampleModel layoutSm = layout.getSampleModel(null);
        if (first == null && !layout.hasSize() && layoutSm != null) {
            w = layoutSm.getWidth();
            h = layoutSm.getHeight();
        }
        if (w <= 0 || h <= 0) {
            throw new IllegalArgumentException("OpImage: the image size is not known");
        }
        ColorModel cm = layout.getColorModel(null);
        SampleModel sm = layoutSm != null ? layoutSm : first != null ? first.getSampleModel() : null;
        if (sm == null && cm != null) {
            sm = cm.createCompatibleSampleModel(w, h);
        }
        if (sm == null) {
            throw new IllegalArgumentException("OpImage: no sample model");
        }
        sm = sm.createCompatibleSampleModel(w, h);
        if (cm != null && !cm.isCompatibleSampleModel(sm)) {
            if (layoutSm == null) {
                sm = cm.createCompatibleSampleModel(w, h);
            } else {
                cm = null;
            }
        }
        if (cm == null && first != null && first.getColorModel() != null
                && first.getColorModel().isCompatibleSampleModel(sm)) {
            cm = first.getColorModel();
        }
        if (cm == null) {
            cm = createColorModel(sm);
        }
        setImageLayout(x, y, w, h, sm, cm);
    }

    public abstract Rectangle mapSourceRect(Rectangle destRect, int sourceIndex);

    protected void computeRect(Raster[] sources, WritableRaster dest, Rectangle destRect) {
        throw new UnsupportedOperationException(getClass().getName() + " does not compute rectangles");
    }

    public synchronized Raster getTile(int tileX, int tileY) {
        if (tile == null) {
            Rectangle bounds = getBounds();
            WritableRaster dest = Raster.createWritableRaster(getSampleModel(), new Point(minX, minY));
            Raster[] sources = new Raster[getNumSources()];
            for (int i = 0; i < sources.length; i++) {
                PlanarImage source = getSourceImage(i);
                Rectangle needed = mapSourceRect(bounds, i);
                Rectangle r = needed == null ? source.getBounds() : needed.intersection(source.getBounds());
                sources[i] = r.isEmpty() ? null : source.getData(r);
            }
            computeRect(sources, dest, bounds);
            tile = dest;
        }
        return tile;
    }
}
