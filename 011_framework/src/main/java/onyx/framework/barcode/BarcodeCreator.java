package onyx.framework.barcode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

import onyx.framework.utils.Resolution;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.HumanReadablePlacement;
import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;

/**
 * Draws a message as a Code 128 barcode (barcode4j) that fills the size it is given: the bars
 * and their quiet zones take the whole width, the bars the whole height.
 */
public class BarcodeCreator
{
    /** The quiet zone on each side, in modules (the narrowest bar). */
    private static final double QUIET_ZONE_MODULES = 10;

    private final String message;
    /** The size of the barcode in centimetres. */
    private Dimension2D size;

    /**
     * @param message the message to encode, drawn black on white; its backslash escapes are
     *                resolved (EscapeHandler)
     */
    public BarcodeCreator(String message)
    {
        this.message = EscapeHandler.parseEscapes(message);
    }

    /** @param size the size of the barcode in centimetres */
    public void setSize(Dimension2D size)
    {
        this.size = size;
    }

    /**
     * @param rotate180  true to draw the barcode upside down
     * @param resolution the resolution of the image
     * @return the barcode at its size and the resolution
     */
    public BufferedImage getAsBufferedImage(boolean rotate180, Resolution resolution)
    {
        double widthMM = size.getWidth() * 10;
        double heightMM = size.getHeight() * 10;
        int width = Math.max(1, (int) Math.round(widthMM / 25.4 * resolution.getResX()));
        int height = Math.max(1, (int) Math.round(heightMM / 25.4 * resolution.getResY()));

        Code128Bean bean = new Code128Bean();
        bean.setMsgPosition(HumanReadablePlacement.HRP_NONE);
        bean.doQuietZone(true);
        bean.setVerticalQuietZone(0);
        // the width of the symbol in modules, to fit the module to the width asked for
        bean.setModuleWidth(1);
        bean.setQuietZone(QUIET_ZONE_MODULES);
        BarcodeDimension modules = bean.calcDimensions(message);
        double moduleWidth = widthMM / modules.getWidthPlusQuiet();
        bean.setModuleWidth(moduleWidth);
        bean.setQuietZone(QUIET_ZONE_MODULES * moduleWidth);
        bean.setBarHeight(heightMM);

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try
        {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            // drawn in millimetres
            g.scale(width / widthMM, height / heightMM);
            g.setColor(Color.BLACK);
            bean.generateBarcode(new Java2DCanvasProvider(g, rotate180 ? 180 : 0), message);
        }
        finally
        {
            g.dispose();
        }
        return image;
    }
}
