/*
 * Stand-in for javax.media.jai.operator.GradientMagnitudeDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * The gradient magnitude: the root of the sum of the squares of two convolutions.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class GradientMagnitudeDescriptor extends OperationDescriptorImpl {

    public GradientMagnitudeDescriptor() {
        super(new String[][] { { "GlobalName", "GradientMagnitude" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "mask1", "mask2" },
                new Class[] { KernelJAI.class, KernelJAI.class },
                new Object[] { KernelJAI.GRADIENT_MASK_SOBEL_HORIZONTAL, KernelJAI.GRADIENT_MASK_SOBEL_VERTICAL }, null);
    }

    public static RenderedOp create(RenderedImage source0, KernelJAI mask1, KernelJAI mask2, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("GradientMagnitude");
        pb.setSource(source0, 0);
        pb.setParameter("mask1", mask1);
        pb.setParameter("mask2", mask2);
        return JAI.create("GradientMagnitude", pb, hints);
    }
}
