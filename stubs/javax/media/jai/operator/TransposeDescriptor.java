/*
 * Stand-in for javax.media.jai.operator.TransposeDescriptor of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Flips an image or turns it by a quarter turn.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.renderable.RenderableImage;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;

public class TransposeDescriptor extends OperationDescriptorImpl {

    public static final TransposeType FLIP_VERTICAL = new TransposeType("FLIP_VERTICAL", 0);
    public static final TransposeType FLIP_HORIZONTAL = new TransposeType("FLIP_HORIZONTAL", 1);
    public static final TransposeType FLIP_DIAGONAL = new TransposeType("FLIP_DIAGONAL", 2);
    public static final TransposeType FLIP_ANTIDIAGONAL = new TransposeType("FLIP_ANTIDIAGONAL", 3);
    public static final TransposeType ROTATE_90 = new TransposeType("ROTATE_90", 4);
    public static final TransposeType ROTATE_180 = new TransposeType("ROTATE_180", 5);
    public static final TransposeType ROTATE_270 = new TransposeType("ROTATE_270", 6);

    public TransposeDescriptor() {
        super(new String[][] { { "GlobalName", "Transpose" } }, new String[] { "rendered", "renderable" }, 1,
                new String[] { "type" },
                new Class[] { TransposeType.class },
                new Object[] { NO_PARAMETER_DEFAULT }, null);
    }

    /**
     * Only createRenderable is here; JAI's TransposeDescriptor also has create for a RenderedImage
     * source.
     */
    public static RenderableOp createRenderable(RenderableImage source0, TransposeType type, RenderingHints hints) {
        ParameterBlockJAI pb = new ParameterBlockJAI("Transpose");
        pb.setSource(source0, 0);
        pb.setParameter("type", type);
        return JAI.createRenderable("Transpose", pb, hints);
    }
}
