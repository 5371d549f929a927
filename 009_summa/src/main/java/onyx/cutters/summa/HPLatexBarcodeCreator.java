package onyx.cutters.summa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import onyx.framework.barcode.EscapeHandler;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.ImageUtil;
import onyx.framework.utils.Resolution;

import org.krysalis.barcode4j.BaselineAlignment;
import org.krysalis.barcode4j.impl.postnet.POSTNETBean;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;

/**
 * HPLatexBarcodeCreator handles the creation of POSTNET barcode images.
 * 
 */
public class HPLatexBarcodeCreator
{
    private String barCodeString;
    
    private double barSize = 1.52; // in mm
    private double interCharSize = 3.51 - barSize; // in mm, standard
    private Color color;
    private Color backgroundColor;

    public HPLatexBarcodeCreator()
    {
        this(Color.BLACK, Color.WHITE);
    }
    

    public HPLatexBarcodeCreator(Color color, Color backgroundColor)
    {
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Creates an image with a POSTNET barcode
     * using the currently defined length and message.<br>
     * Default values are used for the bar sizes
     * @param resolution resolution of the barcode image
     * @param size image size in mm (size sets the length of the barcode.)
     * @param message the message to include in the barcode
     * @return an image with the specified width containing the bar code 
     */
    public BufferedImage createBarcodeImage(Resolution resolution, Dimension size, String message)
    {
        return this.createBarcodeImage(resolution, size, message, 2.1, 20.0, 10.0);
    }
    
    /**
     * Creates an image with a POSTNET barcode
     * using the currently defined length and message
     * @param resolution resolution of the barcode image
     * @param size image size in mm (size sets the length of the barcode.)
     * @param message the message to include in the barcode
     * @param barSize the width of a single (full height) bar in the barcode
     * @param barHeight height of the taller bar in the barcode
     * @param shortBarHeight height of the smaller bar in the barcode
     * @return an image with the specified width containing the bar code, or null on failure
     */
    public BufferedImage createBarcodeImage(Resolution resolution, Dimension size, String message, double barSize, double barHeight, double shortBarHeight)
    {
         // Create a canvas with the correct resolution
        int width =  resolution.mm2PixelsX(size.width);
        int height =  resolution.mm2PixelsY(size.height);
        BufferedImage buf = new BufferedImage(width, height, 
                        BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D gr = buf.createGraphics();
        // Don't forget to consider the background of the barcode
        gr.setColor(backgroundColor);
        gr.fillRect(0,0,width,height);
        // basically: the g2d transformation should map mm to image coordinates
        // Scaled instance allows to do that
        gr.setTransform(AffineTransform.getScaleInstance(
                 resolution.getResX()/25.4, resolution.getResY()/25.4));
        gr.setColor(color);
        // Now use the image graphics to generate the barcode
        Java2DCanvasProvider canvasProvider = new Java2DCanvasProvider(gr, 0);
        if (message.length() != 12)
        {
            ErrorLog.getInstance().logError(AristoCutterType.unscramble("") + message + AristoCutterType.unscramble(""));
            return null;
        }
        this.setMessage(message);
        this.barSize = barSize;
        POSTNETBean postnetBean = new POSTNETBean();
        postnetBean.setQuietZone(0);
        postnetBean.setVerticalQuietZone(0);
        postnetBean.doQuietZone(true);
        postnetBean.setBarHeight(barHeight);
        postnetBean.setShortBarHeight(shortBarHeight);
        postnetBean.setIntercharGapWidth(interCharSize);
        postnetBean.setModuleWidth(this.barSize);
        postnetBean.setDisplayChecksum(true);
        postnetBean.setBaselinePosition(BaselineAlignment.ALIGN_BOTTOM);
        try
        {
            postnetBean.generateBarcode(canvasProvider, barCodeString);
        } catch (Exception e)
        {
            ErrorLog.getInstance().logError(AristoCutterType.unscramble(""));
            return null;
        }
        return buf;
    }

    /**
     * @param newMessage the message that will be used to generate the barcode
     */
    public void setMessage(String newMessage)
    {
        // Resolve escape sequences in the message
        barCodeString = EscapeHandler.parseEscapes(newMessage);
        // calculate bar size in order to use all available space on barcode
        barSize = 246.0/(10*barCodeString.length()+4);
        barSize -= 0.05;
        if (barSize <= 0)
        {
           barSize = 0.25; // minimal bar size
        }
    }

    public static void main(String args[])
    {
        HPLatexBarcodeCreator c = new HPLatexBarcodeCreator(Color.BLACK, Color.LIGHT_GRAY);
        ImageUtil.displayImage(c.createBarcodeImage(new Resolution(100, 100),
                new Dimension(21600, 700), AristoCutterType.unscramble(""), 1.52, 7, 3), AristoCutterType.unscramble(""));
    }
}
