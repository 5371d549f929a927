/*
 * Stand-in for javax.media.jai.RenderableOp of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. A renderable (resolution-independent) operation node: createRendering renders the renderable
 * sources in the contexts the factory maps to, then lets the factory build the image.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ContextualRenderedImageFactory;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.util.Vector;

/**
 * Unlike JAI's RenderableOp, this class is not an OperationNode and has no public constructor: it
 * is built straight from a ContextualRenderedImageFactory, with no operation name or registry.
 */
public class RenderableOp implements RenderableImage {

    private final ContextualRenderedImageFactory crif;
    private final ParameterBlock parameterBlock;
    private final RenderingHints hints;

    RenderableOp(ContextualRenderedImageFactory crif, ParameterBlock parameterBlock, RenderingHints hints) {
        this.crif = crif;
        this.parameterBlock = parameterBlock;
        this.hints = hints;
    }

    public RenderedImage createRendering(RenderContext renderContext) {
        RenderContext context = (RenderContext) renderContext.clone();
        if (hints != null) {
            RenderingHints merged = (RenderingHints) hints.clone();
            if (context.getRenderingHints() != null) {
                merged.add(context.getRenderingHints());
            }
            context.setRenderingHints(merged);
        }
        ParameterBlock rendered = (ParameterBlock) parameterBlock.clone();
        Vector<Object> sources = new Vector<Object>();
        for (int i = 0; i < parameterBlock.getNumSources(); i++) {
            Object source = parameterBlock.getSource(i);
            if (source instanceof RenderableImage) {
                RenderContext mapped = crif.mapRenderContext(i, context, parameterBlock, this);
                source = ((RenderableImage) source).createRendering(mapped);
            }
            sources.add(source);
        }
        rendered.setSources(sources);
        RenderedImage image = crif.create(context, rendered);
        if (image == null) {
            return null;
        }
        return new RenderedOp(rendered, image);
    }

    public RenderedImage createDefaultRendering() {
        return createRendering(new RenderContext(new AffineTransform(), hints));
    }

    public RenderedImage createScaledRendering(int w, int h, RenderingHints renderHints) {
        double sx = w / (double) getWidth();
        double sy = h / (double) getHeight();
        if (w <= 0) {
            sx = sy;
        }
        if (h <= 0) {
            sy = sx;
        }
        AffineTransform usr2dev = AffineTransform.getScaleInstance(sx, sy);
        usr2dev.translate(-getMinX(), -getMinY());
        return createRendering(new RenderContext(usr2dev, renderHints));
    }

    public Rectangle2D getBounds2D() {
        return crif.getBounds2D(parameterBlock);
    }

    public float getMinX() { return (float) getBounds2D().getMinX(); }
    public float getMinY() { return (float) getBounds2D().getMinY(); }
    public float getWidth() { return (float) getBounds2D().getWidth(); }
    public float getHeight() { return (float) getBounds2D().getHeight(); }

    public Vector<RenderableImage> getSources() {
        Vector<RenderableImage> sources = new Vector<RenderableImage>();
        for (Object source : parameterBlock.getSources()) {
            if (source instanceof RenderableImage) {
                sources.add((RenderableImage) source);
            }
        }
        return sources;
    }

    public Object getProperty(String name) {
        return crif.getProperty(parameterBlock, name);
    }

    public String[] getPropertyNames() {
        return crif.getPropertyNames();
    }

    public boolean isDynamic() {
        return false;
    }
}
