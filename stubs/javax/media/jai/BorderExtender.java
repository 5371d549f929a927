/*
 * Stand-in for javax.media.jai.BorderExtender of Java Advanced Imaging (JAI 1.1), which no registry
 * serves. Fills the part of a raster that lies outside an image.
 */
package javax.media.jai;

import java.awt.image.WritableRaster;

public abstract class BorderExtender {

    public static final int BORDER_ZERO = 0;
    public static final int BORDER_CONSTANT = 1;

    /** An extender of the type; both types fill with zeros (use BorderExtenderConstant for values). */
    public static BorderExtender createInstance(int extenderType) {
        if (extenderType != BORDER_ZERO && extenderType != BORDER_CONSTANT) {
            throw new IllegalArgumentException("unknown border type " + extenderType);
        }
        return new BorderExtenderConstant(new double[] { 0 });
    }

    /** Fills the pixels of raster outside the image bounds. */
    public abstract void extend(WritableRaster raster, PlanarImage im);
}
