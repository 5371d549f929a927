/*
 * Checks JAICreator's image operations on small synthetic images. It covers scaling by factors,
 * cropping by pixels and by fractions of a moved image, and conversion into RGBColorSpace. It also
 * covers the symmetry of a Gaussian blur of one point, averaging two bands to grey, and soft
 * proofing. Results are read in image coordinates, so each check also tests where a result lies.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;

import onyx.framework.color.colorspace.RGBColorSpace;

import org.junit.jupiter.api.Test;

class JAICreatorTest
{
    /** A grey image whose pixel (x, y) is 10 * (y * w + x). */
    private static BufferedImage grey(int w, int h)
    {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                image.getRaster().setSample(x, y, 0, 10 * (y * w + x));
        return image;
    }

    @Test
    void scaleByFactorsRepeatsEachPixel()
    {
        BufferedImage source = grey(2, 2);

        RenderedOp scaled = JAICreator.createScaleOp(source, 2f, 3f, null, null);

        // A 2 by 2 image scaled by 2 across and 3 down covers 4 by 6; output pixel (x, y) must
        // equal source pixel (x/2, y/3), e.g. (3, 5) comes from (1, 1).
        assertEquals(new Rectangle(0, 0, 4, 6), scaled.getBounds());
        Raster r = scaled.getData();
        for (int y = 0; y < 6; y++)
            for (int x = 0; x < 4; x++)
                assertEquals(source.getRaster().getSample(x / 2, y / 3, 0), r.getSample(x, y, 0), x + "," + y);
    }

    @Test
    void cropKeepsTheRectangleAtItsPlace()
    {
        BufferedImage source = grey(4, 3);

        RenderedOp cropped = JAICreator.createCropOp(PlanarImage.wrapRenderedImage(source), 1, 1, 2, 2, null);

        // The crop keeps the source's coordinates, so the result is read at (1, 1) to (2, 2)
        // rather than from (0, 0).
        assertEquals(new Rectangle(1, 1, 2, 2), cropped.getBounds());
        Raster r = cropped.getData();
        for (int y = 1; y < 3; y++)
            for (int x = 1; x < 3; x++)
                assertEquals(source.getRaster().getSample(x, y, 0), r.getSample(x, y, 0), x + "," + y);
    }

    @Test
    void percentCropCountsFromTheImageOrigin()
    {
        BufferedImage source = grey(20, 10);
        RenderedOp moved = JAICreator.moveOriginTo(source, 10, 20, null);

        // Fractions are of the 20 by 10 size, counted from the moved origin (10, 20). That gives x
        // = 10 + 0.1·20 = 12, y = 20 + 0.2·10 = 22, width 0.5·20 = 10 and height 0.5·10 = 5, so
        // (12, 22) shows source pixel (2, 2).
        RenderedOp cropped = JAICreator.createCropOp(moved, 0.1, 0.2, 0.5, 0.5, null);

        assertEquals(new Rectangle(12, 22, 10, 5), cropped.getBounds());
        assertEquals(source.getRaster().getSample(2, 2, 0), cropped.getData().getSample(12, 22, 0));
    }

    @Test
    void convertToRGBKeepsTheColoursInTheRGBSpace()
    {
        BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_3BYTE_BGR);
        // The source stores its bands as blue, green, red; the result must give red, green, blue,
        // so 0x102030 reads as 0x10, 0x20, 0x30.
        source.setRGB(0, 0, 0x102030);
        source.setRGB(1, 0, 0xff8000);

        RenderedOp rgb = JAICreator.convertToRGB(source, null);

        assertTrue(rgb.getColorModel().getColorSpace() instanceof RGBColorSpace);
        Raster r = rgb.getData();
        assertArrayEquals(new int[] { 0x10, 0x20, 0x30 }, r.getPixel(0, 0, (int[]) null));
        assertArrayEquals(new int[] { 0xff, 0x80, 0x00 }, r.getPixel(1, 0, (int[]) null));
    }

    @Test
    void gaussianBlurSpreadsAPointEvenlyEachWay()
    {
        BufferedImage point = new BufferedImage(9, 9, BufferedImage.TYPE_BYTE_GRAY);
        // One bright pixel at the centre (4, 4) of a 9 by 9 image; the checks compare pixels
        // mirrored about column 4 and about row 4.
        point.getRaster().setSample(4, 4, 0, 255);

        Raster r = JAICreator.gaussianBlur(point, 273, null).getData();

        assertEquals(r.getSample(2, 3, 0), r.getSample(6, 3, 0));
        assertEquals(r.getSample(2, 5, 0), r.getSample(6, 5, 0));
        assertEquals(r.getSample(3, 2, 0), r.getSample(3, 6, 0));
    }

    @Test
    void greyScaleOfTwoBandsWeighsBothEqually()
    {
        ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
            Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        BufferedImage image = new BufferedImage(cm, cm.createCompatibleWritableRaster(1, 1), false, null);
        // A grey band of 100 and an alpha band of 200 must give (100 + 200) / 2 = 150.
        image.getRaster().setPixel(0, 0, new int[] { 100, 200 });

        assertEquals(150, JAICreator.toGreyScale(image, null).getData().getSample(0, 0, 0));
    }

    @Test
    void softProofOfNoImageIsNoImage()
    {
        assertNull(JAICreator.applySoftProof(null, null, true, null));
    }

    @Test
    void softProofLeavesTheCallersHintsAsGiven()
    {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_3BYTE_BGR);
        image.setRGB(0, 0, 0xffffff);
        image.setRGB(1, 0, 0x102030);
        RenderingHints hints = new RenderingHints(null);

        Raster r = JAICreator.applySoftProof(image, null, true, hints).getData();

        // White comes back with alpha 0 and the other colour opaque with its values; the hints
        // object passed in must still be empty afterwards.
        assertArrayEquals(new int[] { 0xff, 0xff, 0xff, 0 }, r.getPixel(0, 0, (int[]) null));
        assertArrayEquals(new int[] { 0x10, 0x20, 0x30, 0xff }, r.getPixel(1, 0, (int[]) null));
        assertTrue(hints.isEmpty());
    }
}
