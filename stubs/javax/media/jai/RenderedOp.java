/*
 * Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * The node of a created operation. The operation has already run (eager evaluation); the node shows its
 * result.
 */
package javax.media.jai;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.Vector;

public class RenderedOp extends PlanarImage {

    private final PlanarImage rendering;

    RenderedOp(ParameterBlock parameterBlock, RenderedImage result) {
        this.rendering = wrapRenderedImage(result);
        setImageLayout(rendering.getMinX(), rendering.getMinY(), rendering.getWidth(), rendering.getHeight(),
                rendering.getSampleModel(), rendering.getColorModel());
        Vector<RenderedImage> sources = new Vector<RenderedImage>();
        for (Object source : parameterBlock.getSources()) {
            if (source instanceof RenderedImage) {
                sources.add((RenderedImage) source);
            }
        }
        setSources(sources);
    }

    public Raster getTile(int tileX, int tileY) {
        return rendering.getTile(tileX, tileY);
    }

    public Object getProperty(String name) {
        return rendering.getProperty(name);
    }

    public String[] getPropertyNames() {
        return rendering.getPropertyNames();
    }
}
