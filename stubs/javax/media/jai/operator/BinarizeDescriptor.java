/*
 * Stand-in for javax.media.jai.operator.BinarizeDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Makes a bilevel image: 1 where the source is at or above the threshold.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class BinarizeDescriptor extends OperationDescriptorImpl {

    public BinarizeDescriptor() {
        super(new String[][] { { "GlobalName", "Binarize" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "threshold" },
                new Class[] { Double.class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderedOp create(RenderedImage source0, Double threshold, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Binarize");
        pb.setSource(source0, 0);
        pb.setParameter("threshold", threshold);
        return JAI.create("Binarize", pb, hints);
    }
}
