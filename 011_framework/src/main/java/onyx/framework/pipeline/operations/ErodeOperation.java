/*
 * Adds a morphological erosion step to a rendered pipeline: the constructor fixes the structuring
 * kernel, setSource builds the erode node over the image it is given, and getSink hands that node
 * to the next stage.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.ErodeDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class ErodeOperation implements IRenderedOperation {
    private KernelJAI kernel;
    private RenderedOp op;

    public ErodeOperation(KernelJAI kernel) {
        this.kernel = kernel;
    }

    public void setSource(PlanarImage op) {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Ftnhb"));
        pb.setSource(op, 0);
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("leqnbj"), kernel);

        // Each call replaces the previous node, so getSink returns null before the first call and
        // the latest node afterwards.
        this.op = ErodeDescriptor.create(op, kernel, null);
    }

    public RenderedOp getSink() {
        return op;
    }
}
