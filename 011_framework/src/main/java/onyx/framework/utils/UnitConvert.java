package onyx.framework.utils;

/**
 * Unit conversions.
 */
public class UnitConvert
{
    public static final double MM_PER_INCH = 25.4;

    /** @return the length in whole millimetres */
    public static int inches2mm(double inches)
    {
        return (int) Math.round(inches * MM_PER_INCH);
    }
}
