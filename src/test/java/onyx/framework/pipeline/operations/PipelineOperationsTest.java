/*
 * Tests pipeline operations on small grey images. Ordered dither and erode take a rendered source
 * and are read through getSink. Add, crop and transpose take a renderable source built by
 * JAICreator and are drawn through render. Each test compares the sink's samples with values
 * worked out from the grey formula.
 */
package onyx.framework.pipeline.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;

import javax.media.jai.KernelJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderableOp;
import javax.media.jai.operator.TransposeDescriptor;

import onyx.framework.pipeline.IGeometricOperation;
import onyx.framework.pipeline.IPixelOperation;
import onyx.framework.pipeline.IRenderableOperation;
import onyx.framework.utils.JAICreator;

import org.junit.jupiter.api.Test;

class PipelineOperationsTest
{
    /** A grey image whose pixel (x, y) is 10 * (y * w + x) + 30. */
    private static BufferedImage grey(int w, int h)
    {
        // TYPE_BYTE_GRAY has one band from 0 to 255. For a 4 by 4 image the samples run 30, 40 and
        // on up to 180, so doubling clips at 255 from 130 upwards.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                image.getRaster().setSample(x, y, 0, 10 * (y * w + x) + 30);
        return image;
    }

    /** The renderable sink drawn so that one source pixel is one device pixel (the source is 1.0 high). */
    private static Raster render(RenderableOp sink, int sourceHeight)
    {
        // Scaling by the source height maps each source pixel to one device pixel. For example, a
        // 3 by 2 source is 1.5 wide and 1.0 high, and with a scale of 2 it renders as 3 by 2.
        RenderedImage image = sink.createRendering(new RenderContext(AffineTransform.getScaleInstance(sourceHeight, sourceHeight)));
        return image.getData();
    }

    @Test
    void orderedDitherTakesAnOpaqueRGBSourceAndKeepsWhiteWhite()
    {
        // Three-byte BGR has no alpha, which gives the opaque RGB source this test names. Pixel
        // (1,0) is never set and stays black.
        BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_3BYTE_BGR);
        source.setRGB(0, 0, 0xffffff);

        OrderedDitherOperation dither = new OrderedDitherOperation(1);
        dither.setSource(PlanarImage.wrapRenderedImage(source));

        RenderedImage sink = dither.getSink();
        Raster r = sink.getData();
        // The sink's colour model turns the data elements back into ARGB, so the check holds
        // whatever pixel layout the sink uses.
        assertEquals(0xffffffff, sink.getColorModel().getRGB(r.getDataElements(0, 0, null)));
        assertEquals(0xff000000, sink.getColorModel().getRGB(r.getDataElements(1, 0, null)));
    }

    @Test
    void erodeSinkHoldsTheMinimumOfEachNeighbourhood()
    {
        BufferedImage source = grey(4, 4);
        // Sample (2,1) is set to 5, below the smallest other sample of 30, so every 3 by 3 window
        // that covers it must erode to 5.
        source.getRaster().setSample(2, 1, 0, 5);

        // With an all-zero 3 by 3 kernel, the expected value is the plain neighbourhood minimum
        // computed below.
        ErodeOperation erode = new ErodeOperation(new KernelJAI(3, 3, new float[9]));
        erode.setSource(PlanarImage.wrapRenderedImage(source));

        Raster r = erode.getSink().getData();
        // A 3 by 3 window fits fully only around the inner pixels, so a 4 by 4 source leaves a 2
        // by 2 sink starting at (1,1).
        assertEquals(new Rectangle(1, 1, 2, 2), r.getBounds());
        for (int y = 1; y < 3; y++)
        {
            for (int x = 1; x < 3; x++)
            {
                int min = 255;
                for (int j = -1; j <= 1; j++)
                    for (int i = -1; i <= 1; i++)
                        min = Math.min(min, source.getRaster().getSample(x + i, y + j, 0));
                assertEquals(min, r.getSample(x, y, 0), x + "," + y);
            }
        }
        // The window around (1,1) spans x and y from 0 to 2, so it covers (2,1) and holds the 5.
        assertEquals(5, r.getSample(1, 1, 0));
    }

    @Test
    void addPixelOperationDoublesEachSampleUpToTheLimit()
    {
        BufferedImage source = grey(4, 4);
        IPixelOperation add = new AddOperation();

        add.setSource(JAICreator.createRenderableOp(source, null));

        Raster r = render(add.getSink(), 4);
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 4; x++)
                assertEquals(Math.min(255, 2 * source.getRaster().getSample(x, y, 0)), r.getSample(x, y, 0), x + "," + y);
    }

    @Test
    void cropGeometricOperationCutsTheRenderableRectangle()
    {
        BufferedImage source = grey(4, 2);
        // The source is 4 by 2 pixels, so in renderable units it is 2.0 wide and 1.0 high. Read as
        // x, y, width and height, the crop arguments scaled by 2 give pixel x 1 to 3 and y 1 to 2,
        // the bounds checked below.
        IGeometricOperation crop = new CropOperation(0.5f, 0.5f, 1f, 0.5f);

        crop.setSource(JAICreator.createRenderableOp(source, null));

        Raster r = render(crop.getSink(), 2);
        assertEquals(new Rectangle(1, 1, 2, 1), r.getBounds());
        assertEquals(source.getRaster().getSample(1, 1, 0), r.getSample(1, 1, 0));
        assertEquals(source.getRaster().getSample(2, 1, 0), r.getSample(2, 1, 0));
    }

    @Test
    void transposeRenderableOperationTurnsTheImageClockwise()
    {
        BufferedImage source = grey(3, 2);
        // ROTATE_90 turns the 3 by 2 image into a 2 by 3 one.
        IRenderableOperation transpose = new TransposeOperation(TransposeDescriptor.ROTATE_90);

        transpose.setSource(JAICreator.createRenderableOp(source, null));

        Raster r = render(transpose.getSink(), 2);
        assertEquals(new Rectangle(0, 0, 2, 3), r.getBounds());
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 2; x++)
                assertEquals(source.getRaster().getSample(y, 1 - x, 0), r.getSample(x, y, 0), x + "," + y);
    }
}
