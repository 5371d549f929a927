/*
 * Stand-in for javax.media.jai.operator.OrderedDitherDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Dithers an image to the entries of a colour cube with a dither mask.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.ColorCube;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class OrderedDitherDescriptor extends OperationDescriptorImpl {

    public OrderedDitherDescriptor() {
        super(new String[][] { { "GlobalName", "OrderedDither" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "colorMap", "ditherMask" },
                new Class[] { ColorCube.class, KernelJAI[].class },
                new Object[] { NO_PARAMETER_DEFAULT, KernelJAI.DITHER_MASK_441 }, null);
    }

    public static RenderedOp create(RenderedImage source0, ColorCube colorMap, KernelJAI[] ditherMask, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("OrderedDither");
        pb.setSource(source0, 0);
        pb.setParameter("colorMap", colorMap);
        pb.setParameter("ditherMask", ditherMask);
        return JAI.create("OrderedDither", pb, hints);
    }
}
