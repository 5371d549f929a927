/*
 * Stand-in for javax.media.jai.operator.DilateDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Dilates an image: the maximum of source plus kernel.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class DilateDescriptor extends OperationDescriptorImpl {

    public DilateDescriptor() {
        super(new String[][] { { "GlobalName", "Dilate" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "kernel" },
                new Class[] { KernelJAI.class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderedOp create(RenderedImage source0, KernelJAI kernel, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Dilate");
        pb.setSource(source0, 0);
        pb.setParameter("kernel", kernel);
        return JAI.create("Dilate", pb, hints);
    }
}
