package onyx.framework.color;

import java.awt.color.ColorSpace;

/**
 * Replaces chosen colors of an image pixel by pixel.
 */
public interface IColorReplacer
{
    /** Whether there is any color to replace. */
    boolean hasReplacement();

    /** Replaces one pixel's samples in place when they hold a color to replace. */
    void colorReplacePixel(int[] pixel, ColorSpace colorSpace);
}
