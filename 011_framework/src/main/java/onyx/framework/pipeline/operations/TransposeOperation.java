/*
 * Adds a renderable flip or rotation by a fixed transpose type; setSource wraps the given
 * renderable node and getSink returns the result, or null before the first call.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.TransposeDescriptor;
import javax.media.jai.operator.TransposeType;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderableOperation;

public class TransposeOperation implements IRenderableOperation {
    private TransposeType type;
    private RenderableOp chain;

    public TransposeOperation(TransposeType type) {
        this.type = type;
    }

    public void setSource(RenderableOp op) {

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Utdnxvjun"));
        pb.setSource(op, 0);

        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("uysg"), type);
        // Types that turn the image by a quarter turn swap its sides, so ROTATE_90 makes a 200x100
        // image 100x200.
        chain = TransposeDescriptor.createRenderable(op, type, null);
    }

    public RenderableOp getSink() {
        return chain;
    }
}
