/*
 * Stand-in for javax.media.jai.operator.ScaleDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Scales and translates an image: x' = xScale * x + xTrans (likewise y).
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

public class ScaleDescriptor extends OperationDescriptorImpl {

    public ScaleDescriptor() {
        // Only GlobalName is passed as a resource; JAI's descriptor also gives LocalName, Vendor,
        // Description, DocURL and Version.
        super(new String[][] { { "GlobalName", "Scale" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "xScale", "yScale", "xTrans", "yTrans", "interpolation" },
                new Class[] { Float.class, Float.class, Float.class, Float.class, Interpolation.class },
                new Object[] { 1.0F, 1.0F, 0.0F, 0.0F, Interpolation.getInstance(Interpolation.INTERP_NEAREST) }, null);
    }

    private static ParameterBlockJAI block(Object source0, Float xScale, Float yScale, Float xTrans, Float yTrans, Interpolation interpolation) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Scale");
        pb.setSource(source0, 0);
        pb.setParameter("xScale", xScale);
        pb.setParameter("yScale", yScale);
        pb.setParameter("xTrans", xTrans);
        pb.setParameter("yTrans", yTrans);
        pb.setParameter("interpolation", interpolation);
        return pb;
    }

    public static RenderedOp create(RenderedImage source0, Float xScale, Float yScale, Float xTrans, Float yTrans, Interpolation interpolation, RenderingHints hints) {
        return JAI.create("Scale", block(source0, xScale, yScale, xTrans, yTrans, interpolation), hints);
    }

    public static RenderableOp createRenderable(RenderableImage source0, Float xScale, Float yScale, Float xTrans, Float yTrans, Interpolation interpolation, RenderingHints hints) {
        return JAI.createRenderable("Scale", block(source0, xScale, yScale, xTrans, yTrans, interpolation), hints);
    }
}
