/*
 * Stand-in for javax.media.jai.Interpolation of Java Advanced Imaging (JAI 1.1), which no registry serves.
 * Samples a raster at a real position: nearest neighbour or bicubic (the INTERP_BICUBIC_2 kind).
 */
package javax.media.jai;

import java.awt.image.Raster;

public class Interpolation {

    public static final int INTERP_NEAREST = 0;
    public static final int INTERP_BICUBIC_2 = 3;

    private static final Interpolation NEAREST = new Interpolation(INTERP_NEAREST);
    private static final Interpolation BICUBIC_2 = new Interpolation(INTERP_BICUBIC_2);

    private final int type;

    private Interpolation(int type) {
        this.type = type;
    }

    public static Interpolation getInstance(int type) {
        if (type != INTERP_NEAREST && type != INTERP_BICUBIC_2) {
            throw new IllegalArgumentException("unknown interpolation type " + type);
        }
        return type == INTERP_NEAREST ? NEAREST : BICUBIC_2;
    }

    /**
     * The value of band b at position (x, y), where integer positions are pixel centres. Positions
     * outside the raster take the nearest edge pixel.
     */
    public double interpolate(Raster r, double x, double y, int b) {
        if (type == INTERP_NEAREST) {
            return r.getSampleDouble(clampX(r, (int) Math.floor(x + 0.5)), clampY(r, (int) Math.floor(y + 0.5)), b);
        }
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        double fx = x - x0;
        double fy = y - y0;
        double a = -0.75;
        double sum = 0;
        for (int j = -1; j <= 2; j++) {
            double row = 0;
            for (int i = -1; i <= 2; i++) {
                row += px(r, x0 + i, y0 + j, b) * cubic(i - fx, a);
            }
            sum += row * cubic(j - fy, a);
        }
        return sum;
    }

    private static double cubic(double t, double a) {
        t = Math.abs(t);
        if (t <= 1) {
            return ((a + 2) * t - (a + 3)) * t * t + 1;
        }
        if (t < 2) {
            return ((a * t - 5 * a) * t + 8 * a) * t - 4 * a;
        }
        return 0;
    }

    private static double px(Raster r, int x, int y, int b) {
        return r.getSampleDouble(clampX(r, x), clampY(r, y), b);
    }

    private static int clampX(Raster r, int x) {
        return Math.max(r.getMinX(), Math.min(r.getMinX() + r.getWidth() - 1, x));
    }

    private static int clampY(Raster r, int y) {
        return Math.max(r.getMinY(), Math.min(r.getMinY() + r.getHeight() - 1, y));
    }
}
