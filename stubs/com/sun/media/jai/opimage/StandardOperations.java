/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: registers the
 * standard operations the project uses, each under its own name, with its rendered and/or renderable
 * factory.
 */
package com.sun.media.jai.opimage;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ContextualRenderedImageFactory;
import java.awt.image.renderable.ParameterBlock;
import java.awt.image.renderable.RenderedImageFactory;

import javax.media.jai.BorderExtender;
import javax.media.jai.ColorCube;
import javax.media.jai.Interpolation;
import javax.media.jai.KernelJAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.operator.AddDescriptor;
import javax.media.jai.operator.BandCombineDescriptor;
import javax.media.jai.operator.BandMergeDescriptor;
import javax.media.jai.operator.BandSelectDescriptor;
import javax.media.jai.operator.BinarizeDescriptor;
import javax.media.jai.operator.BorderDescriptor;
import javax.media.jai.operator.ColorConvertDescriptor;
import javax.media.jai.operator.ConstantDescriptor;
import javax.media.jai.operator.ConvolveDescriptor;
import javax.media.jai.operator.CropDescriptor;
import javax.media.jai.operator.DilateDescriptor;
import javax.media.jai.operator.ErodeDescriptor;
import javax.media.jai.operator.ErrorDiffusionDescriptor;
import javax.media.jai.operator.FileLoadDescriptor;
import javax.media.jai.operator.FormatDescriptor;
import javax.media.jai.operator.GradientMagnitudeDescriptor;
import javax.media.jai.operator.InvertDescriptor;
import javax.media.jai.operator.NullDescriptor;
import javax.media.jai.operator.OrderedDitherDescriptor;
import javax.media.jai.operator.RenderableDescriptor;
import javax.media.jai.operator.RotateDescriptor;
import javax.media.jai.operator.ScaleDescriptor;
import javax.media.jai.operator.ShearDescriptor;
import javax.media.jai.operator.StreamDescriptor;
import javax.media.jai.operator.ThresholdDescriptor;
import javax.media.jai.operator.TranslateDescriptor;
import javax.media.jai.operator.TransposeDescriptor;
import javax.media.jai.operator.TransposeType;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.operator.ImageReadDescriptor;
import com.sun.media.jai.operator.ImageWriteDescriptor;

public final class StandardOperations {

    private StandardOperations() {
    }

    private static void register(OperationRegistry registry, OperationDescriptorImpl descriptor,
            RenderedImageFactory rif, ContextualRenderedImageFactory crif) {
        registry.registerDescriptor(descriptor);
        if (rif != null) {
            registry.registerRIF(descriptor.getName(), rif);
        }
        if (crif != null) {
            registry.registerCRIF(descriptor.getName(), crif);
        }
    }

    private static RenderedImage src(ParameterBlock pb) {
        return (RenderedImage) pb.getSource(0);
    }

    private static Interpolation interp(ParameterBlock pb, int index) {
        return (Interpolation) pb.getObjectParameter(index);
    }

    private static AffineTransform scale(ParameterBlock pb) {
        return new AffineTransform(pb.getFloatParameter(0), 0, 0, pb.getFloatParameter(1),
                pb.getFloatParameter(2), pb.getFloatParameter(3));
    }

    private static AffineTransform rotate(ParameterBlock pb) {
        return AffineTransform.getRotateInstance(pb.getFloatParameter(2), pb.getFloatParameter(0),
                pb.getFloatParameter(1));
    }

    private static AffineTransform shear(ParameterBlock pb) {
        float s = pb.getFloatParameter(0);
        boolean horizontal = pb.getObjectParameter(1) == ShearDescriptor.SHEAR_HORIZONTAL;
        return horizontal ? new AffineTransform(1, 0, s, 1, pb.getFloatParameter(2), pb.getFloatParameter(3))
                : new AffineTransform(1, s, 0, 1, pb.getFloatParameter(2), pb.getFloatParameter(3));
    }

    /** The flip or quarter turn, placed so that the result keeps the source's top left corner. */
    static AffineTransform transpose(TransposeType type, Rectangle2D b) {
        AffineTransform t;
        switch (type.getValue()) {
        case 0: t = new AffineTransform(1, 0, 0, -1, 0, 0); break;   // FLIP_VERTICAL
        case 1: t = new AffineTransform(-1, 0, 0, 1, 0, 0); break;   // FLIP_HORIZONTAL
        case 2: t = new AffineTransform(0, 1, 1, 0, 0, 0); break;    // FLIP_DIAGONAL
        case 3: t = new AffineTransform(0, -1, -1, 0, 0, 0); break;  // FLIP_ANTIDIAGONAL
        case 4: t = new AffineTransform(0, 1, -1, 0, 0, 0); break;   // ROTATE_90
        case 5: t = new AffineTransform(-1, 0, 0, -1, 0, 0); break;  // ROTATE_180
        default: t = new AffineTransform(0, -1, 1, 0, 0, 0); break;  // ROTATE_270
        }
        Rectangle2D moved = t.createTransformedShape(b).getBounds2D();
        AffineTransform placed = AffineTransform.getTranslateInstance(b.getMinX() - moved.getMinX(),
                b.getMinY() - moved.getMinY());
        placed.concatenate(t);
        return placed;
    }

    public static void registerAll(OperationRegistry r) {
        // The rendered factory ignores the hints argument h, so an ImageLayout or BorderExtender
        // hint does not change the result; JAI's own Scale factory reads both hints.
        register(r, new ScaleDescriptor(),
                (pb, h) -> GeometryOps.affine(src(pb), scale(pb), interp(pb, 4), null),
                new RenderableCRIFs.Affine() {
                    AffineTransform transform(ParameterBlock pb, Rectangle2D b) {
                        return scale(pb);
                    }
                });
        register(r, new CropDescriptor(),
                (pb, h) -> GeometryOps.crop(src(pb), new Rectangle2D.Float(pb.getFloatParameter(0),
                        pb.getFloatParameter(1), pb.getFloatParameter(2), pb.getFloatParameter(3))),
                new RenderableCRIFs.Crop());
        register(r, new TranslateDescriptor(),
                (pb, h) -> GeometryOps.translate(src(pb), pb.getFloatParameter(0), pb.getFloatParameter(1), interp(pb, 2)),
                null);
        register(r, new RotateDescriptor(),
                (pb, h) -> GeometryOps.affine(src(pb), rotate(pb), interp(pb, 3), (double[]) pb.getObjectParameter(4)),
                new RenderableCRIFs.Affine() {
                    AffineTransform transform(ParameterBlock pb, Rectangle2D b) {
                        return rotate(pb);
                    }
                });
        register(r, new ShearDescriptor(),
                (pb, h) -> GeometryOps.affine(src(pb), shear(pb), interp(pb, 4), (double[]) pb.getObjectParameter(5)),
                null);
        // No rendered factory is registered for Transpose, so only renderable use works in this
        // stub; in JAI, Transpose is also available as a rendered operation on a RenderedImage.
        register(r, new TransposeDescriptor(), null, new RenderableCRIFs.Affine() {
            AffineTransform transform(ParameterBlock pb, Rectangle2D b) {
                return transpose((TransposeType) pb.getObjectParameter(0), b);
            }
        });
        register(r, new BorderDescriptor(),
                (pb, h) -> GeometryOps.border(src(pb), pb.getIntParameter(0), pb.getIntParameter(1),
                        pb.getIntParameter(2), pb.getIntParameter(3), (BorderExtender) pb.getObjectParameter(4)),
                null);
        // The renderable factory used here reads only parameters 2 to 4 (minX, minY, height). It
        // renders the source through one nearest-neighbour affine map and ignores the down-sampler
        // and maximum-resolution parameters. JAI instead builds a pyramid of reduced renderings
        // from those parameters.
        register(r, new RenderableDescriptor(), null, new RenderableCRIFs.Renderable());
        RenderedImageFactory add = (pb, h) -> PointOps.add(src(pb), (RenderedImage) pb.getSource(1));
        register(r, new AddDescriptor(), add, new RenderableCRIFs.Pixel(add));
        RenderedImageFactory invert = (pb, h) -> PointOps.invert(src(pb));
        register(r, new InvertDescriptor(), invert, new RenderableCRIFs.Pixel(invert));
        register(r, new ThresholdDescriptor(), (pb, h) -> PointOps.threshold(src(pb),
                (double[]) pb.getObjectParameter(0), (double[]) pb.getObjectParameter(1),
                (double[]) pb.getObjectParameter(2)), null);
        register(r, new BinarizeDescriptor(), (pb, h) -> PointOps.binarize(src(pb), pb.getDoubleParameter(0)), null);
        register(r, new BandCombineDescriptor(),
                (pb, h) -> PointOps.bandCombine(src(pb), (double[][]) pb.getObjectParameter(0)), null);
        register(r, new BandSelectDescriptor(),
                (pb, h) -> PointOps.bandSelect(src(pb), (int[]) pb.getObjectParameter(0)), null);
        register(r, new BandMergeDescriptor(), (pb, h) -> PointOps.bandMerge(pb.getSources(), h), null);
        register(r, new FormatDescriptor(), (pb, h) -> PointOps.format(src(pb), pb.getIntParameter(0), h), null);
        register(r, new ColorConvertDescriptor(),
                (pb, h) -> PointOps.colorConvert(src(pb), (ColorModel) pb.getObjectParameter(0), h), null);
        register(r, new ConstantDescriptor(), (pb, h) -> PointOps.constant(pb.getFloatParameter(0),
                pb.getFloatParameter(1), (Number[]) pb.getObjectParameter(2)), null);
        register(r, new NullDescriptor(), (pb, h) -> src(pb), null);
        register(r, new ConvolveDescriptor(),
                (pb, h) -> AreaOps.kernel(AreaOps.CONVOLVE, src(pb), (KernelJAI) pb.getObjectParameter(0)), null);
        register(r, new ErodeDescriptor(),
                (pb, h) -> AreaOps.kernel(AreaOps.ERODE, src(pb), (KernelJAI) pb.getObjectParameter(0)), null);
        register(r, new DilateDescriptor(),
                (pb, h) -> AreaOps.kernel(AreaOps.DILATE, src(pb), (KernelJAI) pb.getObjectParameter(0)), null);
        register(r, new GradientMagnitudeDescriptor(), (pb, h) -> AreaOps.gradientMagnitude(src(pb),
                (KernelJAI) pb.getObjectParameter(0), (KernelJAI) pb.getObjectParameter(1)), null);
        register(r, new ErrorDiffusionDescriptor(), (pb, h) -> DitherOps.errorDiffusion(src(pb),
                (LookupTableJAI) pb.getObjectParameter(0), (KernelJAI) pb.getObjectParameter(1), h), null);
        register(r, new OrderedDitherDescriptor(), (pb, h) -> DitherOps.orderedDither(src(pb),
                (ColorCube) pb.getObjectParameter(0), (KernelJAI[]) pb.getObjectParameter(1), h), null);
        register(r, new ImageReadDescriptor(), (pb, h) -> ImageIOOps.read(pb), null);
        register(r, new ImageWriteDescriptor(), (pb, h) -> ImageIOOps.write(pb), null);
        register(r, new FileLoadDescriptor(), (pb, h) -> ImageIOOps.decode(pb.getObjectParameter(0)), null);
        register(r, new StreamDescriptor(), (pb, h) -> ImageIOOps.decode((SeekableStream) pb.getObjectParameter(0)), null);
    }
}
