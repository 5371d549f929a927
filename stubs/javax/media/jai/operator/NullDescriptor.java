/*
 * Stand-in for javax.media.jai.operator.NullDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Hands the source on unchanged.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class NullDescriptor extends OperationDescriptorImpl {

    public NullDescriptor() {
        super(new String[][] { { "GlobalName", "Null" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] {  },
                new Class[] {  },
                new Object[] {  }, null);
    }

    /**
     * JAI's NullDescriptor also has createRenderable; only the rendered create is here.
     */
    public static RenderedOp create(RenderedImage source0, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Null");
        pb.setSource(source0, 0);
        return JAI.create("Null", pb, hints);
    }
}
