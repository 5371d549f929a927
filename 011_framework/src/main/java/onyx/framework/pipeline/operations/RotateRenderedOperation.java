/*
 * Rotates a rendered image by a fixed angle in radians with optional interpolation; setSource
 * builds the node over the given image and getSink returns it, or null before setSource has run.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.RotateDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class RotateRenderedOperation implements IRenderedOperation {    
    private float radian;
    private Interpolation interp;
    private RenderedOp chain;

    public RotateRenderedOperation(float radian, Interpolation interp) {
        this.radian = radian;
        this.interp = interp;
    }

    public void setSource(PlanarImage op) {

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Sowcqa"));
        pb.setSource(op, 0);

        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("bpfpb"), radian);
        if (interp != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("Jpwgwvjlj~dec"), interp);
        }
        // Unlike the renderable rotation, this node works on the pixels of a PlanarImage, so
        // interpolation decides how the rotated pixels are sampled; origin and background are
        // passed as null.
        chain = RotateDescriptor.create(op, null, null, radian, interp, null, null);
    }

    public RenderedOp getSink() {
        return chain;
    }
}
