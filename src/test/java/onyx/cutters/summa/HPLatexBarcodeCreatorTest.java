/*
 * Checks the HP Latex barcode creator and mark: a twelve-digit message gives an image sized by the
 * resolution and crossed by more than twelve dark bars, an eleven-digit message gives null, and
 * copying a mark keeps its message and width.
 */
package onyx.cutters.summa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import onyx.framework.utils.Resolution;

class HPLatexBarcodeCreatorTest
{
    @Test
    void twelveDigitMessageGivesThePostnetImage()
    {
        Resolution res = new Resolution(100, 100);
        Dimension size = new Dimension(21600, 700);
        HPLatexBarcodeCreator creator = new HPLatexBarcodeCreator(Color.BLACK, Color.WHITE);

        BufferedImage image = creator.createBarcodeImage(res, size, "123456789012", 1.52, 7, 3);

        assertNotNull(image);
        assertEquals(res.mm2PixelsX(size.width), image.getWidth());
        assertEquals(res.mm2PixelsY(size.height), image.getHeight());
        // Counts dark runs along pixel row 1: only a switch from light to dark starts a new bar,
        // so neighbouring dark columns count once.
        int bars = 0;
        boolean inBar = false;
        for (int x = 0; x < image.getWidth(); x++)
        {
            boolean dark = (image.getRGB(x, 1) & 0xffffff) == 0;
            if (dark && !inBar)
                bars++;
            inBar = dark;
        }
        assertTrue(bars > 12, "bars: " + bars);
        // POSTNET here takes 12 digits and nothing else
        assertNull(creator.createBarcodeImage(res, size, "12345678901", 1.52, 7, 3));
    }

    @Test
    void aCopiedMarkKeepsItsMessageAndWidth()
    {
        HPLatexBarcodeMark mark = new HPLatexBarcodeMark(1.0, false, "*12345678901*");
        mark.setWidth(30000);

        HPLatexBarcodeMark copy = new HPLatexBarcodeMark(mark);

        assertEquals(mark.getBarcodeMessage(), copy.getBarcodeMessage());
        // Only the width was set on the mark, so the height of 700 is the mark's own, carried over
        // by the copy.
        assertEquals(new Dimension(30000, 700), copy.getSize());
    }
}
