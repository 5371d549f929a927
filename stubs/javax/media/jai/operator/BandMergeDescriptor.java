/*
 * Stand-in for javax.media.jai.operator.BandMergeDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Puts the bands of two or more images together (JAI.create takes any number of sources).
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class BandMergeDescriptor extends OperationDescriptorImpl {

    public BandMergeDescriptor() {
        super(new String[][] { { "GlobalName", "BandMerge" } }, new String[] { "rendered", "renderable" }, 2,
                new String[] {  },
                new Class[] {  },
                new Object[] {  }, null);
    }

    public static RenderedOp create(RenderedImage source0, RenderedImage source1, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("BandMerge");
        pb.setSource(source0, 0);
        pb.setSource(source1, 1);
        return JAI.create("BandMerge", pb, hints);
    }
}
