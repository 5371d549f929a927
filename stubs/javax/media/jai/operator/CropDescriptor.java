/*
 * Stand-in for javax.media.jai.operator.CropDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Cuts out a rectangle of an image, keeping its coordinates.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.RenderedOp;

public class CropDescriptor extends OperationDescriptorImpl {

    public CropDescriptor() {
        super(new String[][] { { "GlobalName", "Crop" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "x", "y", "width", "height" },
                new Class[] { Float.class, Float.class, Float.class, Float.class },
                new Object[] { NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT, NO_PARAMETER_DEFAULT }, null);
    }

    private static ParameterBlockJAI block(Object source0, Float x, Float y, Float width, Float height) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Crop");
        pb.setSource(source0, 0);
        pb.setParameter("x", x);
        pb.setParameter("y", y);
        pb.setParameter("width", width);
        pb.setParameter("height", height);
        return pb;
    }

    public static RenderedOp create(RenderedImage source0, Float x, Float y, Float width, Float height, RenderingHints hints) {
        return JAI.create("Crop", block(source0, x, y, width, height), hints);
    }

    public static RenderableOp createRenderable(RenderableImage source0, Float x, Float y, Float width, Float height, RenderingHints hints) {
        return JAI.createRenderable("Crop", block(source0, x, y, width, height), hints);
    }
}
