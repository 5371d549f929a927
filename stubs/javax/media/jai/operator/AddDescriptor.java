/*
 * Stand-in for javax.media.jai.operator.AddDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Adds two images band by band.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;

public class AddDescriptor extends OperationDescriptorImpl {

    public AddDescriptor() {
        super(new String[][] { { "GlobalName", "Add" } }, new String[] { "rendered", "renderable" }, 2,
                new String[] {  },
                new Class[] {  },
                new Object[] {  }, null);
    }

    /**
     * This stub offers only the renderable form; JAI's AddDescriptor also has a create method for
     * rendered sources.
     */
    public static RenderableOp createRenderable(RenderableImage source0, RenderableImage source1, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Add");
        pb.setSource(source0, 0);
        pb.setSource(source1, 1);
        return JAI.createRenderable("Add", pb, hints);
    }
}
