/*
 * Stand-in for javax.media.jai.operator.BandCombineDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Makes each band a linear combination of the source bands plus a constant.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class BandCombineDescriptor extends OperationDescriptorImpl {

    public BandCombineDescriptor() {
        super(new String[][] { { "GlobalName", "BandCombine" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "matrix" },
                new Class[] { double[][].class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderedOp create(RenderedImage source0, double[][] matrix, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("BandCombine");
        pb.setSource(source0, 0);
        pb.setParameter("matrix", matrix);
        return JAI.create("BandCombine", pb, hints);
    }
}
