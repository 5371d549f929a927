package onyx.core.source.colormanagement;

/**
 * The pure hues a profile keeps pure: a colour made of one of these alone is printed with its own
 * inks instead of going through the profile.
 */
public class PureHues
{
    public boolean red;
    public boolean green;
    public boolean blue;
    public boolean cyan;
    public boolean magenta;
    public boolean yellow;
    public boolean white;
    public boolean blackGray;
    public boolean blackOnly;
    public boolean hifiOrange;
    public boolean hifiRed;
    public boolean hifiGreen;
    public boolean hifiBlue;

    /** No hue is kept pure. */
    public PureHues()
    {
    }

    private boolean[] all()
    {
        return new boolean[] {red, green, blue, cyan, magenta, yellow, white, blackGray, blackOnly, hifiOrange, hifiRed,
                hifiGreen, hifiBlue};
    }

    public boolean equals(Object o)
    {
        return o instanceof PureHues && java.util.Arrays.equals(all(), ((PureHues) o).all());
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(all());
    }
}
