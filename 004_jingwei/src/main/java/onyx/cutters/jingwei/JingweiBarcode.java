/*
 * A custom cut mark whose image is drawn by a BarcodeCreator from a stored size, resolution, 180°
 * flag and zoom. The constructor and updateData store these inputs and regenerate the image at the
 * current zoom. zoomChanged replaces the mark's source image with one scaled by the zoom on both
 * axes. getPrintImage builds a separate image for an output resolution, scaled by its ratio to the
 * original resolution, and crops it to the print area when one is given. Every regeneration sets a
 * new size on the creator before drawing.
 */
package onyx.cutters.jingwei;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

import onyx.core.cutter.CustomCutMark;
import onyx.core.source.BufferedSourceImage;
import onyx.core.sourceimage.ISourceImage;
import onyx.core.sourceimage.JAISourceImage;
import onyx.framework.barcode.BarcodeCreator;
import onyx.framework.ui.Zoom;
import onyx.framework.utils.Dimension2DDouble;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.JAICreator;
import onyx.framework.utils.Resolution;

/**
 * CutMark that renders its image from a BarcodeCreator.
 */
public class JingweiBarcode extends CustomCutMark {

    /**
     * generateScaledImage calls setSize on this object each time, so its size reflects the last
     * image built.
     */
    private BarcodeCreator creator;
    /**
     * The mark's size at scale 1. Scaled sizes are multiples of it.
     */
    private Dimension2D originalSize;
    private Resolution originalRes;
    private boolean rotate180;
    private Zoom zoom;


    public JingweiBarcode(ISourceImage sourceImage, BarcodeCreator creator, 
                         Dimension2D dimension, Resolution resolution, boolean rotate180,
                         double zoom) {
        super(sourceImage );
        this.creator = creator;
        originalSize = dimension;
        originalRes = resolution;
        this.rotate180 = rotate180;
        // The zoom is stored before regenerateImage runs, because regenerateImage reads it.
        this.zoom = new Zoom(zoom);

        regenerateImage();
    }


    /**
     * Copy constructor.
     */
    public JingweiBarcode(JingweiBarcode qrCutMark) {
        // Passes the same creator object on, so the copy and the original share it.
        this(qrCutMark.getISourceImage(), qrCutMark.creator, qrCutMark.originalSize,
                qrCutMark.originalRes, qrCutMark.rotate180, qrCutMark.zoom.getValue());
    }

    public void updateData(ISourceImage sourceImage, BarcodeCreator creator, 
                         Dimension2D dimension, Resolution resolution, boolean rotate180,
                         double zoom) {
        setISourceImage(sourceImage);
        this.creator = creator;
        originalSize = dimension;
        originalRes = resolution;
        this.rotate180 = rotate180;
        this.zoom = new Zoom(zoom);
        regenerateImage();
    }


    /*
     * Use the resolution-specific image
     */
    public ISourceImage getPrintImage(Resolution res, Rectangle printArea) {
        // Each scale factor is the output resolution over the original. For example, 600 over 300
        // gives 2.0 on that axis. The stored zoom is not applied here.
        ISourceImage tempImage;
        tempImage = generateScaledImage(
                res.getResX()/originalRes.getResX(), 
                res.getResY()/originalRes.getResY());
        
        // With a print area, the image is wrapped in a JAISourceImage for that rectangle.
        // Otherwise the full image is returned.
        if(printArea!=null && tempImage!=null){
            return new JAISourceImage(tempImage,printArea);
        }
        else{
            return tempImage;
        }
    }

    public void zoomChanged(double zoom) {
        this.zoom = new Zoom(zoom);
        // The new image replaces the mark's source image.
        setISourceImage(generateScaledImage(zoom, zoom));
    }

    private void regenerateImage() {
        // Uses 1.0 when no zoom is set yet.
        zoomChanged((zoom == null) ? 1.0 : zoom.getValue());
    }
    
    
    /**
     * Generates the barcode image scaled by the given factors; when they
     * differ, the smaller factor is used for both axes.
     * @param resX
     * @param resY
     */
    private ISourceImage generateScaledImage(double resX, double resY){
        double newWidth;
        double newHeight;
        
        // The aspect ratio is kept: when the factors differ, the smaller one scales both sides.
        // For example, resX=2 and resY=1.5 give 1.5×width by 1.5×height.
        if(resX == resY){
            newWidth = originalSize.getWidth()*resX;
            newHeight = originalSize.getHeight()*resY;
        }
        else if(resX>resY){
            newWidth = originalSize.getWidth()*resY;
            newHeight = originalSize.getHeight()*resY;
        }
        else
        {
            newWidth = originalSize.getWidth()*resX;
            newHeight = originalSize.getHeight()*resX;
        }
        
        Dimension2DDouble scaledSize = new Dimension2DDouble(newWidth,newHeight);
        creator.setSize(scaledSize);
        // newRes and the render resolution use both factors as given, while the size above uses
        // only the smaller factor.
        Resolution newRes = Resolution.getResolutionScale(originalRes, resX, resY);
        BufferedImage bImage = creator.getAsBufferedImage(rotate180, originalRes.getScaledInstance(resX, resY));
        Dimension bufDims = new Dimension(bImage.getWidth(),bImage.getHeight());
        ImageDimension bufImageDims = new ImageDimension(newRes,bufDims);
        
        // Rescales the creator's output on each axis by originalSize×10 divided by the rendered
        // size in millimetres at newRes.
        bImage = JAICreator.createScaleOp(bImage, 
                ((float)originalSize.getWidth()*10/bufImageDims.getWidthmm()), 
                ((float)originalSize.getHeight()*10/bufImageDims.getHeightmm()), 
                null, 
                null).getAsBufferedImage();
        
        Dimension bFinalDims = new Dimension(bImage.getWidth(),bImage.getHeight());
        // The dimensions are re-read from the rescaled pixels and paired with newRes for the
        // returned image.
        ImageDimension bFinalImageDims = new ImageDimension(newRes,bFinalDims);

        BufferedSourceImage finalImage = new BufferedSourceImage(bImage, bFinalImageDims);
        return finalImage;
    }

}
