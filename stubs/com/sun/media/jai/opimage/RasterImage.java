/*
 * Part of the stand-in for Java Advanced Imaging (JAI 1.1), which no registry serves: the result of a
 * standard operation, an image over one computed raster.
 */
package com.sun.media.jai.opimage;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import javax.media.jai.PlanarImage;

public class RasterImage extends PlanarImage {

    private final WritableRaster raster;

    public RasterImage(WritableRaster raster, ColorModel colorModel) {
        this.raster = raster;
        if (colorModel != null && !colorModel.isCompatibleRaster(raster)) {
            colorModel = null;
        }
        if (colorModel == null) {
            colorModel = PlanarImage.createColorModel(raster.getSampleModel());
        }
        setImageLayout(raster.getMinX(), raster.getMinY(), raster.getWidth(), raster.getHeight(),
                raster.getSampleModel(), colorModel);
    }

    public Raster getTile(int tileX, int tileY) {
        return raster;
    }
}
