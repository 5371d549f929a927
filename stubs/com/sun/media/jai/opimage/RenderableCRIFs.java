/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: the renderable
 * factories of the standard operations. Renderable coordinates are those of the "Renderable" operation
 * (by default the image is 1.0 high); a RenderContext's transform maps them to pixels.
 */
package com.sun.media.jai.opimage;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.awt.image.renderable.RenderedImageFactory;

import javax.media.jai.CRIFImpl;
import javax.media.jai.Interpolation;
import javax.media.jai.PlanarImage;

final class RenderableCRIFs {

    private RenderableCRIFs() {
    }

    static Rectangle2D bounds(RenderableImage r) {
        return new Rectangle2D.Float(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight());
    }

    /** An operation that is an affine map of renderable space: the source is rendered through it. */
    abstract static class Affine extends CRIFImpl {
        abstract AffineTransform transform(ParameterBlock pb, Rectangle2D sourceBounds);

        public RenderContext mapRenderContext(int i, RenderContext rc, ParameterBlock pb, RenderableImage image) {
            AffineTransform t = new AffineTransform(rc.getTransform());
            t.concatenate(transform(pb, bounds((RenderableImage) pb.getSource(0))));
            RenderContext mapped = (RenderContext) rc.clone();
            mapped.setTransform(t);
            return mapped;
        }

        public RenderedImage create(ParameterBlock pb, java.awt.RenderingHints hints) {
            return (RenderedImage) pb.getSource(0);
        }

        public Rectangle2D getBounds2D(ParameterBlock pb) {
            Rectangle2D b = bounds((RenderableImage) pb.getSource(0));
            return transform(pb, b).createTransformedShape(b).getBounds2D();
        }
    }

    /** A renderable operation whose rendering is the rendered operation on the rendered sources. */
    static final class Pixel extends CRIFImpl {
        private final RenderedImageFactory rif;

        Pixel(RenderedImageFactory rif) {
            this.rif = rif;
        }

        public RenderedImage create(ParameterBlock pb, java.awt.RenderingHints hints) {
            return rif.create(pb, hints);
        }
    }

    /** Crop in renderable space: the rendered source is cut to the rectangle's device bounds. */
    static final class Crop extends CRIFImpl {
        private static Rectangle2D rect(ParameterBlock pb) {
            return new Rectangle2D.Float(pb.getFloatParameter(0), pb.getFloatParameter(1),
                    pb.getFloatParameter(2), pb.getFloatParameter(3));
        }

        public RenderedImage create(ParameterBlock pb, java.awt.RenderingHints hints) {
            throw new UnsupportedOperationException("renderable only");
        }

        public RenderedImage create(RenderContext rc, ParameterBlock pb) {
            PlanarImage src = ImageOps.planar(pb.getSource(0));
            Rectangle2D device = rc.getTransform().createTransformedShape(rect(pb)).getBounds2D();
            java.awt.Rectangle r = new java.awt.Rectangle((int) Math.round(device.getMinX()),
                    (int) Math.round(device.getMinY()), 0, 0);
            r.add((int) Math.round(device.getMaxX()), (int) Math.round(device.getMaxY()));
            return GeometryOps.crop(src, r.intersection(src.getBounds()));
        }

        public Rectangle2D getBounds2D(ParameterBlock pb) {
            return rect(pb).createIntersection(bounds((RenderableImage) pb.getSource(0)));
        }
    }

    /** The "Renderable" operation: a rendered image placed in renderable space. */
    static final class Renderable extends CRIFImpl {
        private static AffineTransform toRenderable(ParameterBlock pb) {
            RenderedImage src = (RenderedImage) pb.getSource(0);
            double scale = pb.getFloatParameter(4) / src.getHeight();
            AffineTransform t = AffineTransform.getTranslateInstance(pb.getFloatParameter(2), pb.getFloatParameter(3));
            t.scale(scale, scale);
            t.translate(-src.getMinX(), -src.getMinY());
            return t;
        }

        public RenderedImage create(ParameterBlock pb, java.awt.RenderingHints hints) {
            throw new UnsupportedOperationException("renderable only");
        }

        public RenderedImage create(RenderContext rc, ParameterBlock pb) {
            AffineTransform t = new AffineTransform(rc.getTransform());
            t.concatenate(toRenderable(pb));
            return GeometryOps.affine((RenderedImage) pb.getSource(0), t,
                    Interpolation.getInstance(Interpolation.INTERP_NEAREST), null);
        }

        public Rectangle2D getBounds2D(ParameterBlock pb) {
            RenderedImage src = (RenderedImage) pb.getSource(0);
            return toRenderable(pb).createTransformedShape(
                    new Rectangle2D.Float(src.getMinX(), src.getMinY(), src.getWidth(), src.getHeight())).getBounds2D();
        }
    }
}
