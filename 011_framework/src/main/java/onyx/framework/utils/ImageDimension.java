package onyx.framework.utils;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;

/**
 * The pixel size of an image together with its resolution, which gives its physical size.
 */
public class ImageDimension
{
    private final Resolution resolution;
    private final Dimension dimension;

    public ImageDimension(Resolution resolution, Dimension dimension)
    {
        this.resolution = resolution;
        this.dimension = new Dimension(dimension);
    }

    public Resolution getResolution()
    {
        return resolution;
    }

    /** @return the width in millimetres */
    public float getWidthmm()
    {
        return (float) (dimension.width / resolution.getResX() * UnitConvert.MM_PER_INCH);
    }

    /** @return the height in millimetres */
    public float getHeightmm()
    {
        return (float) (dimension.height / resolution.getResY() * UnitConvert.MM_PER_INCH);
    }

    /** @return the transform that stretches an image of this size to width x height pixels */
    public AffineTransform getScaleInstance(int width, int height)
    {
        return AffineTransform.getScaleInstance((double) width / dimension.width,
                                                (double) height / dimension.height);
    }
}
