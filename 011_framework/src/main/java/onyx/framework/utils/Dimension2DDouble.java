/*
 * Holds a mutable width and height as doubles, so Dimension2D callers keep fractional sizes
 * without rounding to ints.
 */
package onyx.framework.utils;

import java.awt.geom.Dimension2D;

/**
 * A width and height held as doubles.
 */
public class Dimension2DDouble extends Dimension2D
{
    private double width;
    private double height;

    public Dimension2DDouble(double width, double height)
    {
        this.width = width;
        this.height = height;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }

    /**
     * Both values are stored as given, with no check for negative sizes.
     */
    public void setSize(double width, double height)
    {
        this.width = width;
        this.height = height;
    }
}
