package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.InvertDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderableOperation;

/**
 * Builds a renderable node that takes no parameters, so the result stays independent of
 * resolution.
 */
public class InvertOperation implements IRenderableOperation {
    RenderableOp chain;

    public InvertOperation() {
    }

    public void setSource(RenderableOp op) {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Jpugwr"));
        pb.setSource(op, 0);

        // createRenderable is required here because the source is a RenderableOp.
        chain = InvertDescriptor.createRenderable(op, null);
    }

    public RenderableOp getSink() {
        return chain;
    }
}
