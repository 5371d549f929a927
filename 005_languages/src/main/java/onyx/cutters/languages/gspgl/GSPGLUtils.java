package onyx.cutters.languages.gspgl;

/**
 * Unit conversion between the cut file's 1/100 mm and the GSPGL device unit of 0.025 mm.
 */
public class GSPGLUtils {
    private static final double UNIT_FACTOR = 2.5;

    /** 1/100 mm to device units, rounded to the nearest unit. */
    public static int convertToUnits(int value) {
        return (int) Math.round(value / UNIT_FACTOR);
    }

    /** Device units to 1/100 mm. */
    public static int convertFromUnits(int value) {
        return (int) Math.round(value * UNIT_FACTOR);
    }
}
