package onyx.framework.color;

import java.awt.color.ColorSpace;

/**
 * Converts image samples of a source color space into the monitor's colors, for soft proofing.
 */
public interface IColorToMonitorConvert
{
    /** Converts size pixels of samples in into samples out. */
    void convert(byte[] in, byte[] out, int size);

    /** The color space whose images this converter takes. */
    ColorSpace getSourceColorSpace();
}
