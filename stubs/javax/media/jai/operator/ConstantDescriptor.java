/*
 * Stand-in for javax.media.jai.operator.ConstantDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * An image of one value per band.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ConstantDescriptor extends OperationDescriptorImpl {

    public ConstantDescriptor() {
        super(new String[][] { { "GlobalName", "Constant" } }, new String[] { "rendered", "renderable" }, 0,
                new String[] { "width", "height", "bandValues" },
                new Class[] { Float.class, Float.class, Number[].class },
                new Object[] { NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT }, null);
    }

    /**
     * JAI's ConstantDescriptor also has createRenderable; this stub has only the rendered form.
     */
    public static RenderedOp create(Float width, Float height, Number[] bandValues, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Constant");
        pb.setParameter("width", width);
        pb.setParameter("height", height);
        pb.setParameter("bandValues", bandValues);
        return JAI.create("Constant", pb, hints);
    }
}
