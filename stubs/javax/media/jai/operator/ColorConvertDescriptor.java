/*
 * Stand-in for javax.media.jai.operator.ColorConvertDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Converts the colours of an image to the colour model's colour space.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ColorConvertDescriptor extends OperationDescriptorImpl {

    public ColorConvertDescriptor() {
        super(new String[][] { { "GlobalName", "ColorConvert" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "colorModel" },
                new Class[] { ColorModel.class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    public static RenderedOp create(RenderedImage source0, ColorModel colorModel, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("ColorConvert");
        pb.setSource(source0, 0);
        pb.setParameter("colorModel", colorModel);
        return JAI.create("ColorConvert", pb, hints);
    }
}
