/*
 * Scales a rendered image by fixed x and y factors; setSource builds the scale node and getSink
 * returns it, or null before setSource has run.
 */
package onyx.framework.pipeline.operations;

import java.awt.RenderingHints;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.ScaleDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class ScaleOperation implements IRenderedOperation {
    private float xScale;
    private float yScale;
    private RenderedOp op;
    private Interpolation interp;
    private RenderingHints hints;

    /**
     * Leaves interp and hints null, so the scale node is created without either.
     */
    public ScaleOperation(float xScale, float yScale) {
        this.xScale = xScale;
        this.yScale = yScale;
    }

    /**
     * Either interp or hints may be null; each is passed to the scale node as given.
     */
    public ScaleOperation(float xScale, float yScale, Interpolation interp, RenderingHints hints) {
        this(xScale, yScale);

        this.hints = hints;
        this.interp = interp;
    }

    public void setSource(PlanarImage op) {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Tcdpb"));
        pb.setSource(op, 0);

        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("ySbcia"), xScale);
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("zSbcia"), yScale);

        if (interp != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("jpwgwvjlj~dec"), interp);
        }

        if (hints != null) {
            // Translations are passed as null; with factors 2 and 0.5 a 100x100 image comes out
            // about 200 wide and 50 high.
            this.op = ScaleDescriptor.create(op, xScale, yScale, null, null, interp, hints);
        } else {
            this.op = ScaleDescriptor.create(op, xScale, yScale, null, null, interp, null);
        }
    }

    public RenderedOp getSink() {
        return op;
    }
}
