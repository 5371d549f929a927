package onyx.framework.utils;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * A resolution in dots per inch, for each axis.
 */
public class Resolution
{
    /** Used for the screen when no screen can be asked. */
    private static final double DEFAULT_SCREEN_DPI = 72.0;

    private final double resX;
    private final double resY;

    public Resolution(double resX, double resY)
    {
        this.resX = resX;
        this.resY = resY;
    }

    public double getResX()
    {
        return resX;
    }

    public double getResY()
    {
        return resY;
    }

    /** @return the resolution of the screen */
    public static Resolution getScreenResolution()
    {
        double dpi = DEFAULT_SCREEN_DPI;
        if (!GraphicsEnvironment.isHeadless())
            dpi = Toolkit.getDefaultToolkit().getScreenResolution();
        return new Resolution(dpi, dpi);
    }

    /** @return this resolution with each axis multiplied by its factor (e.g. a zoom) */
    public Resolution getScaledInstance(double scaleX, double scaleY)
    {
        return new Resolution(resX * scaleX, resY * scaleY);
    }

    /** @return the resolution with each axis multiplied by its factor */
    public static Resolution getResolutionScale(Resolution resolution, double scaleX, double scaleY)
    {
        return resolution.getScaledInstance(scaleX, scaleY);
    }

    /** @return the number of pixels across a length given in hundredths of a millimetre */
    public int mm2PixelsX(int hundredthsMM)
    {
        return (int) Math.round(resX * hundredthsMM / 2540.0);
    }

    /** @return the number of pixels down a length given in hundredths of a millimetre */
    public int mm2PixelsY(int hundredthsMM)
    {
        return (int) Math.round(resY * hundredthsMM / 2540.0);
    }
}
