/*
 * Stand-in for javax.media.jai.operator.BorderDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Adds rows and columns around an image, filled by a border extender (zeros by default).
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.BorderExtender;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class BorderDescriptor extends OperationDescriptorImpl {

    public BorderDescriptor() {
        super(new String[][] { { "GlobalName", "Border" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "leftPad", "rightPad", "topPad", "bottomPad", "type" },
                new Class[] { Integer.class, Integer.class, Integer.class, Integer.class, BorderExtender.class },
                new Object[] { 0, 0, 0, 0, BorderExtender.createInstance(BorderExtender.BORDER_ZERO) }, null);
    }

    public static RenderedOp create(RenderedImage source0, Integer leftPad, Integer rightPad, Integer topPad, Integer bottomPad, BorderExtender type, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Border");
        pb.setSource(source0, 0);
        pb.setParameter("leftPad", leftPad);
        pb.setParameter("rightPad", rightPad);
        pb.setParameter("topPad", topPad);
        pb.setParameter("bottomPad", bottomPad);
        pb.setParameter("type", type);
        return JAI.create("Border", pb, hints);
    }
}
