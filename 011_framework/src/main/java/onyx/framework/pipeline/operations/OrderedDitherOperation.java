/*
 * Reduces each colour band of a rendered image to numBits-deep samples by ordered dithering,
 * passes any alpha band through unchanged, and then rebuilds one image in the source's colour
 * space. setSource selects the bands one by one and dithers and reformats the colour bands under a
 * one-band grey layout. It merges them when there is more than one and reformats the result to a
 * 64x64-tile layout. getSink returns that node, or null before setSource has run.
 */
package onyx.framework.pipeline.operations;

import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.SampleModel;

import javax.media.jai.ColorCube;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.BandMergeDescriptor;
import javax.media.jai.operator.BandSelectDescriptor;
import javax.media.jai.operator.FormatDescriptor;
import javax.media.jai.operator.OrderedDitherDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class OrderedDitherOperation implements IRenderedOperation {
    private final int numBits;
    /**
     * The library's 4x4 one-band dither masks, applied to every colour band.
     */
    private final KernelJAI[] errorKernel = KernelJAI.DITHER_MASK_441;
    private RenderedOp[] bands;
    private RenderedOp op;

    public OrderedDitherOperation(int numBits) {
        this.numBits = numBits;
    }

    public void setSource(PlanarImage op) {
        // Maintain number of bands of original op
        ColorModel c = op.getColorModel();
        // The band count comes from the colour model's components, alpha included, so an RGBA
        // source gives four bands.
        int bandCount = c.getNumComponents();
        bands = new RenderedOp[bandCount];

        for (int i = 0; i < bands.length; i++) {
            ParameterBlockJAI pb =
                    new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("CamhXakcl~"));
            int[] selectedBand = new int[]{i};

            pb.setSource(op, 0);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("camhNlcolmz"), selectedBand);

            bands[i] = BandSelectDescriptor.create(op, selectedBand, null);

            // The alpha band is left as it is
            if (c.hasAlpha() && i == c.getNumColorComponents()) {
                continue;
            }

            ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
            int[] numBits2 = new int[]{numBits};

            ColorModel colorModel = new ComponentColorModel(cs,
                    numBits2,
                    false, false,
                    Transparency.OPAQUE,
                    0);
            // Each dithered band gets a grey, numBits-deep layout with byte transfer type
            // (transfer type 0 is byte) in 64x64 tiles.
            SampleModel sampleModel = colorModel.createCompatibleSampleModel(64, 64);
            ImageLayout layout = new ImageLayout();
            layout.setColorModel(colorModel);
            layout.setSampleModel(sampleModel);

            RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);

            // A one-dimensional cube with two levels, so each dithered sample takes one of two
            // values, chosen by comparing it against the mask.
            ColorCube cc = ColorCube.createColorCube(DataBuffer.TYPE_BYTE, new int[]{2});

            pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("PtggwacDb~co\u007F"));
            pb.setSource(bands[i], 0);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("doomwIhx"), cc);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("eiwlbxLg|c"), errorKernel);

            bands[i] = OrderedDitherDescriptor.create(bands[i], cc, errorKernel, hints);

            pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("goqofr"));
            pb.addSource(bands[i]);

            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("eawcq}wc"),
                    bands[i].getSampleModel().getDataType());

            // The data type passed is the band's own, so values keep their type while the layout
            // in hints is applied.
            bands[i] = FormatDescriptor.create(bands[i], bands[i].getSampleModel().getDataType(), hints);
        }

        // Output layout: the dither depth for colour bands, alpha's own sample size, 64x64 tiles
        ColorSpace cs = op.getColorModel().getColorSpace();
        int[] numBits = new int[bands.length];
        int[] bands2 = new int[bands.length];
        int[] offsets = new int[bands.length];
        for (int i = 0; i < bands.length; i++) {
            // Colour bands take the dither depth, and alpha keeps its own sample size. For
            // example, numBits 1 for colour bands and 8 for an 8-bit alpha.
            numBits[i] = (c.hasAlpha() && i == c.getNumColorComponents())
                    ? bands[i].getSampleModel().getSampleSize()[0] : this.numBits;
            bands2[i] = i;
            offsets[i] = 0;
        }

        // This model has alpha only when the source has it, so the band count matches the colour
        // space's component count plus any alpha band.
        ColorModel colorModel = new ComponentColorModel(cs,
                numBits,
                c.hasAlpha(),
                false,
                c.hasAlpha() ? Transparency.TRANSLUCENT : Transparency.OPAQUE,
                bands[0].getSampleModel().getTransferType());

        SampleModel sampleModel = colorModel.createCompatibleSampleModel(64, 64);

        ImageLayout layout = new ImageLayout();
        layout.setColorModel(colorModel);
        layout.setSampleModel(sampleModel);

        RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);

        // A single band needs no merge and is used directly; for example, a grey source with no
        // alpha goes straight to the final format.
        if (bands.length > 1) {
            ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("CamhJauan"));

            for (int i = 0; i < bands.length; i++) {
                // Source index i takes band i, so the bands, including an untouched alpha band,
                // stay in source order.
                pb.setSource(bands[i], i);
            }

            this.op = JAI.create(new BandMergeDescriptor().getName(), pb, hints);
        } else {
            this.op = bands[0];
        }

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("Goqofr"));
        pb.addSource(this.op);
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("eawcq}wc"), this.op.getSampleModel().getDataType());
        // Formatting to the merged node's own data type applies the output layout built above,
        // including alpha and transparency, to the final node.
        this.op = FormatDescriptor.create(this.op, this.op.getSampleModel().getDataType(), hints);
    }

    public RenderedOp getSink() {
        return op;
    }
}
