/*
 * Stand-in for javax.media.jai.operator.BandSelectDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Picks bands of an image.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class BandSelectDescriptor extends OperationDescriptorImpl {

    public BandSelectDescriptor() {
        super(new String[][] { { "GlobalName", "BandSelect" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "bandIndices" },
                new Class[] { int[].class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    /**
     * JAI's BandSelectDescriptor also has createRenderable; this stub has only the rendered form.
     */
    public static RenderedOp create(RenderedImage source0, int[] bandIndices, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("BandSelect");
        pb.setSource(source0, 0);
        pb.setParameter("bandIndices", bandIndices);
        return JAI.create("BandSelect", pb, hints);
    }
}
