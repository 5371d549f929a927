/*
 * Stand-in for javax.media.jai.operator.ShearDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Shears an image: horizontally x' = x + shear * y + xTrans, vertically y' = y + shear * x + yTrans.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ShearDescriptor extends OperationDescriptorImpl {

    public static final ShearDir SHEAR_HORIZONTAL = new ShearDir("SHEAR_HORIZONTAL");
    public static final ShearDir SHEAR_VERTICAL = new ShearDir("SHEAR_VERTICAL");

    public ShearDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Shear" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "shear", "shearDir", "xTrans", "yTrans", "interpolation", "backgroundValues" },
                new Class[] { Float.class, ShearDir.class, Float.class, Float.class, Interpolation.class, double[].class },
                new Object[] { 0.0F, SHEAR_HORIZONTAL, 0.0F, 0.0F, Interpolation.getInstance(Interpolation.INTERP_NEAREST), new double[] { 0.0 } }, null);
    }

    public static RenderedOp create(RenderedImage source0, Float shear, ShearDir shearDir, Float xTrans, Float yTrans, Interpolation interpolation, double[] backgroundValues, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Shear");
        pb.setSource(source0, 0);
        pb.setParameter("shear", shear);
        pb.setParameter("shearDir", shearDir);
        pb.setParameter("xTrans", xTrans);
        pb.setParameter("yTrans", yTrans);
        pb.setParameter("interpolation", interpolation);
        pb.setParameter("backgroundValues", backgroundValues);
        return JAI.create("Shear", pb, hints);
    }
}
