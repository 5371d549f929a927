/*
 * Stand-in for javax.media.jai.ImageLayout of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Holds the layout values a caller has set; a getter falls back to the given image when a value is unset.
 */
package javax.media.jai;

import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;

/**
 * Unlike JAI's ImageLayout, this stub keeps no tile width, tile height or tile grid offsets, so a
 * layout cannot ask an operation for tiling.
 */
public class ImageLayout implements Cloneable {

    private SampleModel sampleModel;
    private ColorModel colorModel;
    private Integer minX;
    private Integer minY;
    private Integer width;
    private Integer height;

    public ImageLayout() {
    }

    public ImageLayout setSampleModel(SampleModel sampleModel) {
        this.sampleModel = sampleModel;
        return this;
    }

    public SampleModel getSampleModel(RenderedImage fallback) {
        if (sampleModel != null) {
            return sampleModel;
        }
        return fallback == null ? null : fallback.getSampleModel();
    }

    public ImageLayout setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
        return this;
    }

    public ColorModel getColorModel(RenderedImage fallback) {
        if (colorModel != null) {
            return colorModel;
        }
        return fallback == null ? null : fallback.getColorModel();
    }

    public ImageLayout setMinX(int minX) { this.minX = minX; return this; }
    public ImageLayout setMinY(int minY) { this.minY = minY; return this; }
    public ImageLayout setWidth(int width) { this.width = width; return this; }
    public ImageLayout setHeight(int height) { this.height = height; return this; }

    public int getMinX(RenderedImage fallback) { return minX != null ? minX : fallback == null ? 0 : fallback.getMinX(); }
    public int getMinY(RenderedImage fallback) { return minY != null ? minY : fallback == null ? 0 : fallback.getMinY(); }
    public int getWidth(RenderedImage fallback) { return width != null ? width : fallback == null ? 0 : fallback.getWidth(); }
    public int getHeight(RenderedImage fallback) { return height != null ? height : fallback == null ? 0 : fallback.getHeight(); }

    /** True when the width and height have been set. */
    boolean hasSize() {
        return width != null && height != null;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
