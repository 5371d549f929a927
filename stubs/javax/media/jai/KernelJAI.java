/*
 * Stand-in for javax.media.jai.KernelJAI of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * A rectangular kernel of floats with a key element (by default its centre).
 */
package javax.media.jai;

public class KernelJAI {

    /** Sobel masks: the horizontal one finds vertical edges, the vertical one horizontal edges. */
    public static final KernelJAI GRADIENT_MASK_SOBEL_HORIZONTAL =
            new KernelJAI(3, 3, new float[] { -1, 0, 1, -2, 0, 2, -1, 0, 1 });
    public static final KernelJAI GRADIENT_MASK_SOBEL_VERTICAL =
            new KernelJAI(3, 3, new float[] { -1, -2, -1, 0, 0, 0, 1, 2, 1 });

    /** Floyd-Steinberg error filter; its key element is the pixel being quantized. */
    public static final KernelJAI ERROR_FILTER_FLOYD_STEINBERG =
            new KernelJAI(3, 2, 1, 0, new float[] { 0, 0, 7 / 16f, 3 / 16f, 5 / 16f, 1 / 16f });

    /** A 4x4 ordered-dither mask with one band (a Bayer matrix scaled to 0..15/16). */
    public static final KernelJAI[] DITHER_MASK_441 = {
        new KernelJAI(4, 4, 1, 1, scale(new float[] { 0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5 }, 16f))
    };

    private final int width;
    private final int height;
    private final int xOrigin;
    private final int yOrigin;
    private final float[] data;

    public KernelJAI(int width, int height, float[] data) {
        this(width, height, width / 2, height / 2, data);
    }

    public KernelJAI(int width, int height, int xOrigin, int yOrigin, float[] data) {
        if (data == null || data.length < width * height) {
            throw new IllegalArgumentException("kernel data is too short");
        }
        this.width = width;
        this.height = height;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        this.data = data.clone();
    }

    private static float[] scale(float[] values, float divisor) {
        for (int i = 0; i < values.length; i++) {
            values[i] /= divisor;
        }
        return values;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getXOrigin() { return xOrigin; }
    public int getYOrigin() { return yOrigin; }
    public int getLeftPadding() { return xOrigin; }
    public int getTopPadding() { return yOrigin; }

    public float getElement(int xIndex, int yIndex) {
        return data[yIndex * width + xIndex];
    }
}
