/*
 * Shears a rendered image by a fixed factor along a chosen direction, with optional interpolation
 * and background values; setSource builds the node and getSink returns it, or null before
 * setSource has run.
 */
package onyx.framework.pipeline.operations;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.ShearDescriptor;
import javax.media.jai.operator.ShearDir;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class ShearOperation implements IRenderedOperation {

    private float shear;
    private ShearDir shearDir;
    private Interpolation interpolation;
    private RenderedOp op;
    /**
     * Values for output pixels that map outside the source; may be null.
     */
    private double[] backgroundValues;
    
    public ShearOperation(float shear, ShearDir shearDir, Interpolation interpolation, double[] backgroundValues) {
        this.shear = shear;
        this.shearDir = shearDir;
        this.interpolation = interpolation;
        this.backgroundValues = backgroundValues;
    }


    public void setSource(PlanarImage op) {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Tjhcw"));
        pb.setSource(op, 0);

        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("tjhcw"), shear);

        if (shearDir != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("tjhcwBpv"), shearDir);
        }

        if (interpolation != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("jpwgwvjlj~dec"), interpolation);
        }

        if (backgroundValues != null) {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("cabidxjsgn]kayl}"), backgroundValues);
        }


        // For a horizontal shear each point moves along x by the factor times its y, so a factor
        // of 0.5 shifts row 10 by 5 pixels; translations are passed as null and any null argument
        // goes through as given.
        this.op = ShearDescriptor.create(op, shear, shearDir, null, null, interpolation, backgroundValues, null);
    }

    public RenderedOp getSink() {
        return op;
    }
}
