/*
 * Stand-in for javax.media.jai.operator.InvertDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Inverts the samples of an image.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;

public class InvertDescriptor extends OperationDescriptorImpl {

    public InvertDescriptor() {
        super(new String[][] { { "GlobalName", "Invert" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] {  },
                new Class[] {  },
                new Object[] {  }, null);
    }

    /**
     * Only createRenderable is here; JAI's InvertDescriptor also has create for a RenderedImage
     * source.
     */
    public static RenderableOp createRenderable(RenderableImage source0, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Invert");
        pb.setSource(source0, 0);
        return JAI.createRenderable("Invert", pb, hints);
    }
}
