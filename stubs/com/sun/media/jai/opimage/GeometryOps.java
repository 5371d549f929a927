/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: the geometric
 * operations (affine warps for scale, rotate, shear and rendering of renderable images; crop,
 * translate, border).
 */
package com.sun.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import javax.media.jai.BorderExtender;
import javax.media.jai.Interpolation;
import javax.media.jai.PlanarImage;

final class GeometryOps {

    private GeometryOps() {
    }

    /**
     * Maps the source through the transform (image coordinates, pixel edges at integers). Each
     * destination pixel takes the source value at its centre's inverse image; outside the source it
     * takes the background values (0 if none).
     */
    static RenderedImage affine(RenderedImage src, AffineTransform transform, Interpolation interp,
            double[] background) {
        PlanarImage source = ImageOps.planar(src);
        if (interp == null) {
            interp = Interpolation.getInstance(Interpolation.INTERP_NEAREST);
        }
        AffineTransform inverse;
        try {
            inverse = transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalArgumentException("the transform cannot be inverted", e);
        }
        Rectangle sb = source.getBounds();
        Rectangle2D db = transform.createTransformedShape(sb).getBounds2D();
        int x0 = (int) Math.round(db.getMinX());
        int y0 = (int) Math.round(db.getMinY());
        int x1 = (int) Math.round(db.getMaxX());
        int y1 = (int) Math.round(db.getMaxY());
        Rectangle bounds = new Rectangle(x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0));
        WritableRaster dest = ImageOps.raster(source.getSampleModel(), bounds);
        Raster data = source.getData();
        int bands = dest.getNumBands();
        Point2D.Double p = new Point2D.Double();
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                p.setLocation(x + 0.5, y + 0.5);
                inverse.transform(p, p);
                boolean inside = p.x >= sb.x && p.y >= sb.y && p.x < sb.x + sb.width && p.y < sb.y + sb.height;
                for (int b = 0; b < bands; b++) {
                    double v;
                    if (inside) {
                        v = interp.interpolate(data, p.x - 0.5, p.y - 0.5, b);
                    } else {
                        v = background == null || background.length == 0 ? 0
                                : background[Math.min(b, background.length - 1)];
                    }
                    ImageOps.set(dest, x, y, b, v);
                }
            }
        }
        return new RasterImage(dest, source.getColorModel());
    }

    /** The part of the source inside the rectangle, at the same coordinates. */
    static RenderedImage crop(RenderedImage src, Rectangle2D rect) {
        PlanarImage source = ImageOps.planar(src);
        Rectangle r = rect.getBounds();
        if (!source.getBounds().contains(r) || r.isEmpty()) {
            throw new IllegalArgumentException("Crop: the rectangle " + r + " is not inside the image "
                    + source.getBounds());
        }
        return new RasterImage((WritableRaster) source.getData(r), source.getColorModel());
    }

    /** The source moved by whole pixels, or warped when the move is fractional. */
    static RenderedImage translate(RenderedImage src, float dx, float dy, Interpolation interp) {
        PlanarImage source = ImageOps.planar(src);
        if (dx == (int) dx && dy == (int) dy) {
            Raster data = source.getData();
            WritableRaster moved = data.createCompatibleWritableRaster(source.getMinX() + (int) dx,
                    source.getMinY() + (int) dy, source.getWidth(), source.getHeight());
            moved.setRect((int) dx, (int) dy, data);
            return new RasterImage(moved, source.getColorModel());
        }
        return affine(source, AffineTransform.getTranslateInstance(dx, dy), interp, null);
    }

    /** The source with rows and columns added around it, filled by the extender. */
    static RenderedImage border(RenderedImage src, int left, int right, int top, int bottom,
            BorderExtender extender) {
        PlanarImage source = ImageOps.planar(src);
        Rectangle bounds = new Rectangle(source.getMinX() - left, source.getMinY() - top,
                source.getWidth() + left + right, source.getHeight() + top + bottom);
        WritableRaster dest = ImageOps.raster(source.getSampleModel(), bounds);
        dest.setRect(source.getData());
        if (extender == null) {
            extender = BorderExtender.createInstance(BorderExtender.BORDER_ZERO);
        }
        extender.extend(dest, source);
        return new RasterImage(dest, source.getColorModel());
    }
}
