/*
 * Stand-in for javax.media.jai.operator.RotateDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Rotates an image by angle (radians, clockwise on screen) about xOrigin, yOrigin.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.RenderedOp;

public class RotateDescriptor extends OperationDescriptorImpl {

    public RotateDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Rotate" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "xOrigin", "yOrigin", "angle", "interpolation", "backgroundValues" },
                new Class[] { Float.class, Float.class, Float.class, Interpolation.class, double[].class },
                new Object[] { 0.0F, 0.0F, 0.0F, Interpolation.getInstance(Interpolation.INTERP_NEAREST), new double[] { 0.0 } }, null);
    }

    private static ParameterBlockJAI block(Object source0, Float xOrigin, Float yOrigin, Float angle, Interpolation interpolation, double[] backgroundValues) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Rotate");
        pb.setSource(source0, 0);
        pb.setParameter("xOrigin", xOrigin);
        pb.setParameter("yOrigin", yOrigin);
        pb.setParameter("angle", angle);
        pb.setParameter("interpolation", interpolation);
        pb.setParameter("backgroundValues", backgroundValues);
        return pb;
    }

    public static RenderedOp create(RenderedImage source0, Float xOrigin, Float yOrigin, Float angle, Interpolation interpolation, double[] backgroundValues, RenderingHints hints) {
        return JAI.create("Rotate", block(source0, xOrigin, yOrigin, angle, interpolation, backgroundValues), hints);
    }

    public static RenderableOp createRenderable(RenderableImage source0, Float xOrigin, Float yOrigin, Float angle, Interpolation interpolation, double[] backgroundValues, RenderingHints hints) {
        return JAI.createRenderable("Rotate", block(source0, xOrigin, yOrigin, angle, interpolation, backgroundValues), hints);
    }
}
