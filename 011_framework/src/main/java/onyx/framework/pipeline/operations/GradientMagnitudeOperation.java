package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.GradientMagnitudeDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

/**
 * Applies one JAI operation with two kernels, passed in constructor order as separate parameters.
 */
public class GradientMagnitudeOperation implements IRenderedOperation {
    private KernelJAI mask1, mask2;
    private RenderedOp op;

    public GradientMagnitudeOperation(KernelJAI mask1, KernelJAI mask2) {
        this.mask1 = mask1;
        this.mask2 = mask2;
    }

    public void setSource(PlanarImage op) {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("HtdhnaitFinffz|lv"));
        pb.setSource(op, 0);

        // Swapping mask1 and mask2 changes which parameter each kernel fills.
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("nari6"), mask1);
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("nari7"), mask2);

        this.op = GradientMagnitudeDescriptor.create(op, mask1, mask2, null);
    }

    public RenderedOp getSink() {
        return op;
    }

}
