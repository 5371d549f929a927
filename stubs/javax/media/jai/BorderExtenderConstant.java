/*
 * Stand-in for javax.media.jai.BorderExtenderConstant of Java Advanced Imaging (JAI 1.1), which no
 * registry serves. Fills the border with constant values, one per band (the last value repeats).
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.WritableRaster;

public class BorderExtenderConstant extends BorderExtender {

    private final double[] constants;

    public BorderExtenderConstant(double[] constants) {
        if (constants == null || constants.length == 0) {
            throw new IllegalArgumentException("constants");
        }
        this.constants = constants.clone();
    }

    public void extend(WritableRaster raster, PlanarImage im) {
        Rectangle b = im.getBounds();
        int bands = raster.getNumBands();
        double[] px = new double[bands];
        for (int i = 0; i < bands; i++) {
            px[i] = constants[Math.min(i, constants.length - 1)];
        }
        for (int y = raster.getMinY(); y < raster.getMinY() + raster.getHeight(); y++) {
            for (int x = raster.getMinX(); x < raster.getMinX() + raster.getWidth(); x++) {
                if (!b.contains(x, y)) {
                    raster.setPixel(x, y, px);
                }
            }
        }
    }
}
