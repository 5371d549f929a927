/*
 * Stand-in for javax.media.jai.operator.TransposeDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Flips an image or turns it by a quarter turn.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;

public class TransposeDescriptor extends OperationDescriptorImpl {

    public TransposeDescriptor() {
        super(new String[][] { { "GlobalName", "Transpose" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "type" },
                new Class[] { TransposeType.class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderableOp createRenderable(RenderableImage source0, TransposeType type, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Transpose");
        pb.setSource(source0, 0);
        pb.setParameter("type", type);
        return JAI.createRenderable("Transpose", pb, hints);
    }
}
