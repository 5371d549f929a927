package onyx.framework.utils;

/**
 * Reads the TIFF fields the image code needs, from whatever holds them (a parsed file, image I/O
 * metadata).
 */
public interface TiffInfoProvider
{
    int getImageWidth();

    int getImageHeight();

    /** @return the X resolution as numerator and denominator */
    int[] getResolutionX();

    /** @return the Y resolution as numerator and denominator */
    int[] getResolutionY();

    int getTIFFBitsPerSample();

    int getTIFFPhotometric();

    int getTIFFSamplesPerPixel();

    int getTIFFInkSet();

    String[] getTIFFInkNames();

    /** @return the TIFF resolution unit (1 none, 2 inch, 3 centimetre) */
    int getTIFFUnits();
}
