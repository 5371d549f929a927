/*
 * Stand-in for javax.media.jai.operator.RenderableDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Makes a renderable image of a rendered one: placed at minX, minY and height units high.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.RenderedOp;

public class RenderableDescriptor extends OperationDescriptorImpl {

    public RenderableDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Renderable" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "downSampler", "maxLowResDim", "minX", "minY", "height" },
                new Class[] { RenderedOp.class, Integer.class, Float.class, Float.class, Float.class },
                new Object[] { null, 64, 0.0F, 0.0F, 1.0F }, null);
    }

    public static RenderableOp createRenderable(RenderedImage source0, RenderedOp downSampler, Integer maxLowResDim, Float minX, Float minY, Float height, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Renderable");
        pb.setSource(source0, 0);
        pb.setParameter("downSampler", downSampler);
        pb.setParameter("maxLowResDim", maxLowResDim);
        pb.setParameter("minX", minX);
        pb.setParameter("minY", minY);
        pb.setParameter("height", height);
        return JAI.createRenderable("Renderable", pb, hints);
    }
}
