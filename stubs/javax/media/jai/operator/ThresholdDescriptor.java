/*
 * Stand-in for javax.media.jai.operator.ThresholdDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Sets the samples that lie in [low, high] to the band's constant.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ThresholdDescriptor extends OperationDescriptorImpl {

    public ThresholdDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Threshold" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "low", "high", "constants" },
                new Class[] { double[].class, double[].class, double[].class },
                new Object[] { NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderedOp create(RenderedImage source0, double[] low, double[] high, double[] constants, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Threshold");
        pb.setSource(source0, 0);
        pb.setParameter("low", low);
        pb.setParameter("high", high);
        pb.setParameter("constants", constants);
        return JAI.create("Threshold", pb, hints);
    }
}
