/*
 * Checks the custom color spaces: an RGB color converted into CMYKOG inks, through the inverted
 * RGBWAM space and back stays within 1 of its RGB values, the inverted channels are one minus the
 * inks, white from HSV takes no black, and the five-colour space has five components.
 */
package onyx.framework.color.colorspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.color.ColorSpace;

import org.junit.jupiter.api.Test;

class OnxColorSpaceTest
{
    @Test
    void aColorConvertedToAnotherSpaceAndBackKeepsItsValue()
    {
        ColorSpace cmykog = OnxColorSpace.getInstance(OnxColorSpace.CS_CMYKOG);
        ColorSpace rgbwam = OnxColorSpace.invertColorSpace(cmykog);
        assertSame(OnxColorSpace.getInstance(OnxColorSpace.CS_RGBWAM), rgbwam);

        Color orange = new Color(240, 130, 20);
        float[] inks = orange.getColorComponents(cmykog, null);
        // The inks go into a CMYKOG color, which is converted to RGBWAM; the line below converts
        // that back into CMYKOG to close the round trip.
        Color inRGBW = new OnxColor(rgbwam, new OnxColor(cmykog, inks, 1f).getColorComponents(rgbwam, null), 1f);
        Color back = new OnxColor(cmykog, inRGBW.getColorComponents(cmykog, null), 1f);

        assertEquals(orange.getRed(), back.getRed(), 1);
        assertEquals(orange.getGreen(), back.getGreen(), 1);
        assertEquals(orange.getBlue(), back.getBlue(), 1);
        // the inverted space's channels are the complements of the inks
        float[] channels = inRGBW.getColorComponents(null);
        for (int i = 0; i < inks.length; i++)
            assertEquals(1f - inks[i], channels[i], 0.01f);
    }

    @Test
    void whiteFromHSVTakesNoBlackInk()
    {
        OnxColorSpace k = (OnxColorSpace) OnxColorSpace.getInstance(OnxColorSpace.CS_K);
        // Only the first and sole component of the K space is checked, within 0.5 of zero.
        assertEquals(0f, k.fromHSV(new float[] { 0, 0, 255, 255, 255 })[0], 0.5f);
    }

    @Test
    void aFiveColourSpaceHasFiveComponents()
    {
        ColorSpace five = NWayColorSpace.getInstance(NWayColorSpace.TYPE_05CLR);
        assertEquals(5, five.getNumComponents());
        assertEquals(5, five.fromRGB(new float[3]).length);
        // Component 4, the fifth, has a maximum of 256 rather than the 1 of a plain ColorSpace.
        assertEquals(256f, five.getMaxValue(4));
    }
}
