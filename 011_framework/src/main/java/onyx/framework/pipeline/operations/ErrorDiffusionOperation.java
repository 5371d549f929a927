/*
 * Reduces each band of a rendered image to three grey levels by error diffusion and joins the
 * results into one image with 2-bit bands. setSource splits the source band by band and runs
 * select, diffuse and reformat on each. It then band-merges the results in source order under a
 * shared 64x64 layout. getSink returns that merged node, or null before setSource has run.
 */
package onyx.framework.pipeline.operations;

import com.sun.media.imageioimpl.common.PackedBandedSampleModel;

import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.SampleModel;

import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.BandMergeDescriptor;
import javax.media.jai.operator.BandSelectDescriptor;
import javax.media.jai.operator.ErrorDiffusionDescriptor;
import javax.media.jai.operator.FormatDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.pipeline.IRenderedOperation;

public class ErrorDiffusionOperation implements IRenderedOperation {
    private final KernelJAI errorKernel;
    private PlanarImage[] bands;
    private RenderedOp op;

    public ErrorDiffusionOperation(KernelJAI errorKernel) {
        this.errorKernel = errorKernel;
    }

    public void setSource(PlanarImage op) {
        // Maintain number of bands of original op
        int bandCount = op.getNumBands();
        // Holds the current node for each band; each slot starts as the source image and is
        // overwritten at every stage.
        bands = new PlanarImage[bandCount];

        for (int i = 0; i < bandCount; i++) {
            bands[i] = op;

            ParameterBlockJAI pb =
                    new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("CamhXakcl~"));
            int[] selectedBand = new int[]{i};

            pb.setSource(bands[i], 0);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("camhNlcolmz"), selectedBand);

            // Band i alone feeds the diffusion, so errors are never spread from one band into
            // another.
            bands[i] = BandSelectDescriptor.create(bands[i], selectedBand, null);

            // Three grey levels stored at 2 bits per pixel
            byte[] values = new byte[]{(byte) 0, (byte) 0x80, (byte) 0xff};
            // Error diffusion replaces each pixel by the nearest table entry and spreads the
            // difference to its neighbours, weighted by errorKernel; for example 100 becomes 0x80
            // (128) and an error of -28 is passed on.
            LookupTableJAI lut = new LookupTableJAI(values);
            int tileWidth = bands[i].getTileWidth();
            int tileHeight = bands[i].getTileHeight();

            // The same array serves as red, green and blue, so the three palette entries are
            // greys.
            IndexColorModel colorModel =
                    new IndexColorModel(2, values.length, values, values, values);

            SampleModel rop_sm =
                    new PackedBandedSampleModel(tileWidth, tileHeight, 2, 0, new int[]{0});
            ImageLayout layout = new ImageLayout();
            layout.setColorModel(colorModel);
            layout.setSampleModel(rop_sm);

            RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);

            pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("FtqmwBpbo}zcdd"));
            pb.setSource(bands[i], 0);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("doomwIhx"), lut);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("ftqmwOdvgmg"), errorKernel);

            bands[i] = ErrorDiffusionDescriptor.create(bands[i], lut, errorKernel, hints);

            pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("goqofr"));
            pb.addSource(bands[i]);

            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D("eawcq}wc"),
                    bands[i].getSampleModel().getDataType());
            // The target type is the band's own type, so values keep their type while the 2-bit
            // layout in hints is applied to this node.
            bands[i] = FormatDescriptor.create(bands[i], bands[i].getSampleModel().getDataType(), hints);
        }

        // Output layout: 2 bits per band, 64x64 tiles
        ColorSpace cs = op.getColorModel().getColorSpace();

        int[] numBits = new int[bands.length];
        for (int i = 0; i < bands.length; i++) {
            numBits[i] = 2;
        }

        // One 2-bit component per band in the source's colour space, with no alpha; the transfer
        // type comes from the first band.
        ColorModel colourModel = new ComponentColorModel(cs, numBits,
                false, true, Transparency.OPAQUE,
                bands[0].getSampleModel().getTransferType());

        SampleModel sampleModel = colourModel.createCompatibleSampleModel(64, 64);

        ImageLayout layout = new ImageLayout();
        layout.setColorModel(colourModel);
        layout.setSampleModel(sampleModel);

        RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D("CamhJauan"));

        for (int i = 0; i < bands.length; i++) {
            // Source index i takes band i, so output band order matches the source.
            pb.setSource(bands[i], i);
        }

        this.op = JAI.create(new BandMergeDescriptor().getName(), pb, hints);
    }

    public RenderedOp getSink() {
        return op;
    }
}
