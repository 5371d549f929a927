/*
 * Stand-in for javax.media.jai.operator.FormatDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Casts an image to a data type; a hinted layout is taken where it fits.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class FormatDescriptor extends OperationDescriptorImpl {

    public FormatDescriptor() {
        super(new String[][] { { "GlobalName", "Format" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "dataType" },
                new Class[] { Integer.class },
                new Object[] { java.awt.image.DataBuffer.TYPE_BYTE }, null);
    }

    public static RenderedOp create(RenderedImage source0, Integer dataType, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Format");
        pb.setSource(source0, 0);
        pb.setParameter("dataType", dataType);
        return JAI.create("Format", pb, hints);
    }
}
