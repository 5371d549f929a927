package onyx.framework.color;

import java.awt.color.ColorSpace;

/**
 * Adjusts the colors of an image pixel by pixel.
 */
public interface IColorCorrection
{
    /** Whether there is any adjustment to make. */
    boolean hasCorrection();

    /** Prepares the adjustment for pixels of the given number of bands. */
    void initColorAdjust(int bands);

    /** Adjusts one pixel's samples in place. */
    void colorAdjustPixel(int[] pixel, ColorSpace colorSpace);
}
