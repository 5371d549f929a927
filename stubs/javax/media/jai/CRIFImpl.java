/*
 * Stand-in for javax.media.jai.CRIFImpl of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * A renderable factory whose renderings are made by its rendered factory method from the sources
 * rendered in the same context.
 */
package javax.media.jai;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ContextualRenderedImageFactory;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;

public abstract class CRIFImpl implements ContextualRenderedImageFactory {

    protected String operationName;

    public CRIFImpl() {
    }

    public CRIFImpl(String operationName) {
        this.operationName = operationName;
    }

    public abstract RenderedImage create(ParameterBlock paramBlock, java.awt.RenderingHints renderHints);

    public RenderedImage create(RenderContext renderContext, ParameterBlock paramBlock) {
        return create(paramBlock, renderContext.getRenderingHints());
    }

    public RenderContext mapRenderContext(int i, RenderContext renderContext, ParameterBlock paramBlock,
            RenderableImage image) {
        return renderContext;
    }

    /** The union of the renderable sources' bounds (a unit square when there is none). */
    public Rectangle2D getBounds2D(ParameterBlock paramBlock) {
        Rectangle2D bounds = null;
        for (Object source : paramBlock.getSources()) {
            if (source instanceof RenderableImage) {
                RenderableImage r = (RenderableImage) source;
                Rectangle2D b = new Rectangle2D.Float(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight());
                bounds = bounds == null ? b : bounds.createUnion(b);
            }
        }
        return bounds == null ? new Rectangle2D.Float(0, 0, 1, 1) : bounds;
    }

    public Object getProperty(ParameterBlock paramBlock, String name) {
        return Image.UndefinedProperty;
    }

    public String[] getPropertyNames() {
        return null;
    }

    public boolean isDynamic() {
        return false;
    }
}
