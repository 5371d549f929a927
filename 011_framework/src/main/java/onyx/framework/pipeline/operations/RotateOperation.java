/*
 * Adds a renderable rotation step: the angle and optional interpolation are fixed at construction,
 * setSource wraps the given renderable node, and getSink returns the result, or null before the
 * first call.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.RotateDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderableOperation;

public class RotateOperation implements IRenderableOperation {
    private float radian;
    private Interpolation interp;
    private RenderableOp chain;

    public RotateOperation(float radian, Interpolation interp) {
        this.radian = radian;
        this.interp = interp;
    }

    public void setSource(RenderableOp op) {

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Sowcqa"));
        pb.setSource(op, 0);

        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("bpfpb"), radian);
        if (interp != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("Jpwgwvjlj~dec"), interp);
        }
        // The angle is in radians, so Math.PI / 2 gives a quarter turn; the origin and background
        // arguments are passed as null.
        chain = RotateDescriptor.createRenderable(op, null, null, radian, interp, null, null);
    }

    public RenderableOp getSink() {
        return chain;
    }
}
