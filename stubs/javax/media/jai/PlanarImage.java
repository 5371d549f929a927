/*
 * Stand-in for javax.media.jai.PlanarImage of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Written from what the project calls. An image here is held in ONE tile that covers the whole image
 * (tile grid origin at the image origin), which is all the callers need.
 */
package javax.media.jai;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Vector;

public abstract class PlanarImage implements RenderedImage {

    protected int minX;
    protected int minY;
    protected int width;
    protected int height;
    protected SampleModel sampleModel;
    protected ColorModel colorModel;

    private final Hashtable<String, Object> properties = new Hashtable<String, Object>();
    private Vector<RenderedImage> sources = new Vector<RenderedImage>();

    protected PlanarImage() {
    }

    /** Sets the bounds and layout; the sample model is sized to the whole image. */
    protected void setImageLayout(int minX, int minY, int width, int height, SampleModel sm, ColorModel cm) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
        if (sm != null && (sm.getWidth() != width || sm.getHeight() != height)) {
            sm = sm.createCompatibleSampleModel(width, height);
        }
        this.sampleModel = sm;
        this.colorModel = cm;
    }

    /** Wraps any RenderedImage; a PlanarImage is returned as it is. */
    public static PlanarImage wrapRenderedImage(RenderedImage im) {
        if (im == null) {
            throw new IllegalArgumentException("image is null");
        }
        if (im instanceof PlanarImage) {
            return (PlanarImage) im;
        }
        return new WrappedImage(im);
    }

    // ---- RenderedImage ----

    public abstract Raster getTile(int tileX, int tileY);

    public int getMinX() { return minX; }
    public int getMinY() { return minY; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getMaxX() { return minX + width; }
    public int getMaxY() { return minY + height; }
    public Rectangle getBounds() { return new Rectangle(minX, minY, width, height); }
    public SampleModel getSampleModel() { return sampleModel; }
    public ColorModel getColorModel() { return colorModel; }
    public int getNumBands() { return sampleModel == null ? 0 : sampleModel.getNumBands(); }

    public int getTileWidth() { return width; }
    public int getTileHeight() { return height; }
    public int getTileGridXOffset() { return minX; }
    public int getTileGridYOffset() { return minY; }
    public int getNumXTiles() { return 1; }
    public int getNumYTiles() { return 1; }
    public int getMinTileX() { return 0; }
    public int getMinTileY() { return 0; }
    public int getMaxTileX() { return 0; }
    public int getMaxTileY() { return 0; }

    public int tileXToX(int tx) { return tx * getTileWidth() + getTileGridXOffset(); }
    public int tileYToY(int ty) { return ty * getTileHeight() + getTileGridYOffset(); }

    public Rectangle getTileRect(int tileX, int tileY) {
        Rectangle tile = new Rectangle(tileXToX(tileX), tileYToY(tileY), getTileWidth(), getTileHeight());
        return tile.intersection(getBounds());
    }

    /** The indices of the tiles that meet the rectangle, or null if none does. */
    public Point[] getTileIndices(Rectangle region) {
        if (region == null || !region.intersects(getBounds())) {
            return null;
        }
        return new Point[] { new Point(0, 0) };
    }

    public Vector<RenderedImage> getSources() {
        return sources;
    }

    protected void setSources(Vector<RenderedImage> sources) {
        this.sources = sources == null ? new Vector<RenderedImage>() : sources;
    }

    public int getNumSources() {
        return sources.size();
    }

    public PlanarImage getSourceImage(int index) {
        return wrapRenderedImage(sources.get(index));
    }

    public Object getProperty(String name) {
        // A null name gives UndefinedProperty here, whereas JAI's PlanarImage throws
        // IllegalArgumentException for it.
        Object value = name == null ? null : properties.get(name.toLowerCase());
        return value == null ? Image.UndefinedProperty : value;
    }

    public void setProperty(String name, Object value) {
        properties.put(name.toLowerCase(), value);
    }

    public String[] getPropertyNames() {
        return properties.isEmpty() ? null : properties.keySet().toArray(new String[0]);
    }

    public Raster getData() {
        return getData(getBounds());
    }

    /**
     * A null region throws NullPointerException here, while JAI's getData treats null as the whole
     * image.
     */
    public Raster getData(Rectangle region) {
        Raster tile = getTile(0, 0);
        Rectangle r = region.intersection(getBounds());
        WritableRaster copy = tile.createCompatibleWritableRaster(r.x, r.y, r.width, r.height);
        copy.setRect(tile.createChild(r.x, r.y, r.width, r.height, r.x, r.y, null));
        return copy;
    }

    public WritableRaster copyData(WritableRaster raster) {
        if (raster == null) {
            return (WritableRaster) getData();
        }
        Rectangle r = raster.getBounds().intersection(getBounds());
        if (!r.isEmpty()) {
            raster.setRect(getTile(0, 0).createChild(r.x, r.y, r.width, r.height, r.x, r.y, null));
        }
        return raster;
    }

    /** The whole image as a BufferedImage with its origin at 0,0. */
    public BufferedImage getAsBufferedImage() {
        ColorModel cm = getColorModel();
        if (cm == null) {
            cm = createColorModel(getSampleModel());
        }
        Raster tile = getTile(0, 0);
        WritableRaster raster = tile.createCompatibleWritableRaster(width, height);
        raster.setRect(-minX, -minY, tile);
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
    }

    /** A grey or sRGB colour model for 1 to 4 bands, else null. */
    public static ColorModel createColorModel(SampleModel sm) {
        if (sm == null || sm.getNumBands() > 4) {
            return null;
        }
        int bands = sm.getNumBands();
        ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
        boolean alpha = bands == 2 || bands == 4;
        try {
            return new ComponentColorModel(cs, sm.getSampleSize(), alpha, false,
                    alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, sm.getDataType());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A PlanarImage over another RenderedImage; its data is read once. */
    private static class WrappedImage extends PlanarImage {
        private final RenderedImage image;
        private Raster data;

        WrappedImage(RenderedImage image) {
            this.image = image;
            setImageLayout(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight(),
                    image.getSampleModel(), image.getColorModel());
            // Properties are copied once here, while JAI's RenderedImageAdapter forwards
            // getProperty to the wrapped image on each call, so later changes there are not seen.
            String[] names = image.getPropertyNames();
            if (names != null) {
                for (String name : names) {
                    Object value = image.getProperty(name);
                    if (value != null && value != Image.UndefinedProperty) {
                        setProperty(name, value);
                    }
                }
            }
        }

        /**
         * The tile indices are ignored and the wrapped data is fetched once and reused: a
         * BufferedImage's own raster is shared, while any other image is copied whole by getData,
         * so later changes to it are not seen, unlike JAI's adapter, which forwards getTile to the
         * image.
         */
        public synchronized Raster getTile(int tileX, int tileY) {
            if (data == null) {
                if (image instanceof BufferedImage) {
                    data = ((BufferedImage) image).getRaster();
                } else {
                    data = image.getData();
                }
            }
            return data;
        }
    }
}
