/*
 * Stand-in for javax.media.jai.operator.ErrorDiffusionDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Quantizes a band to the entries of a lookup table, spreading the error through the kernel.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ErrorDiffusionDescriptor extends OperationDescriptorImpl {

    public ErrorDiffusionDescriptor() {
        super(new String[][] { { "GlobalName", "ErrorDiffusion" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "colorMap", "errorKernel" },
                new Class[] { LookupTableJAI.class, KernelJAI.class },
                new Object[] { NO_PARAMETER_DEFAULT, KernelJAI.ERROR_FILTER_FLOYD_STEINBERG }, null);
    }

    public static RenderedOp create(RenderedImage source0, LookupTableJAI colorMap, KernelJAI errorKernel, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("ErrorDiffusion");
        pb.setSource(source0, 0);
        pb.setParameter("colorMap", colorMap);
        pb.setParameter("errorKernel", errorKernel);
        return JAI.create("ErrorDiffusion", pb, hints);
    }
}
