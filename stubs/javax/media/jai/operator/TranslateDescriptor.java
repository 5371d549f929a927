/*
 * Stand-in for javax.media.jai.operator.TranslateDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Moves an image by xTrans, yTrans.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class TranslateDescriptor extends OperationDescriptorImpl {

    public TranslateDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Translate" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "xTrans", "yTrans", "interpolation" },
                new Class[] { Float.class, Float.class, Interpolation.class },
                new Object[] { 0.0F, 0.0F, Interpolation.getInstance(Interpolation.INTERP_NEAREST) }, null);
    }

    public static RenderedOp create(RenderedImage source0, Float xTrans, Float yTrans, Interpolation interpolation, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Translate");
        pb.setSource(source0, 0);
        pb.setParameter("xTrans", xTrans);
        pb.setParameter("yTrans", yTrans);
        pb.setParameter("interpolation", interpolation);
        return JAI.create("Translate", pb, hints);
    }
}
