package onyx.framework.ui;

/**
 * A zoom factor (1.0 shows a thing at its own size).
 */
public class Zoom
{
    private final double value;

    public Zoom(double value)
    {
        this.value = value;
    }

    public double getValue()
    {
        return value;
    }
}
