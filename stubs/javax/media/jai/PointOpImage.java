/*
 * Stand-in for javax.media.jai.PointOpImage of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. An OpImage whose destination pixels map one to one onto source pixels.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.RenderedImage;
import java.util.Map;
import java.util.Vector;

public abstract class PointOpImage extends OpImage {

    public PointOpImage(RenderedImage source, ImageLayout layout, Map configuration, boolean cobbleSources) {
        super(vectorize(source), layout, configuration, cobbleSources);
    }

    private static Vector<RenderedImage> vectorize(RenderedImage source) {
        if (source == null) {
            throw new IllegalArgumentException("source is null");
        }
        Vector<RenderedImage> v = new Vector<RenderedImage>();
        v.add(source);
        return v;
    }

    public Rectangle mapSourceRect(Rectangle destRect, int sourceIndex) {
        return new Rectangle(destRect);
    }
}
