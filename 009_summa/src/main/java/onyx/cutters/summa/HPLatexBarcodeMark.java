/*
 * Builds a cut mark image holding a 12-digit POSTNET barcode, followed by a solid start bar, a
 * filler strip, a marker bar and the message text drawn upside down. The message is fixed at
 * construction, either from the time of day or from a supplied ID, and ends in a check digit.
 * createSourceImage renders everything at 150 dpi through HPLatexBarcodeCreator, rotates the
 * result 180 degrees when flipped, and scales it to the requested resolution. setWidth and
 * zoomChanged change the canvas width or zoom and then regenerate the screen preview held by the
 * base class.
 */
package onyx.cutters.summa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.media.jai.Interpolation;
import javax.media.jai.PlanarImage;

import onyx.core.cutter.CustomCutMark;
import onyx.core.sourceimage.ISourceImage;
import onyx.core.sourceimage.JAISourceImage;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.ImageUtil;
import onyx.framework.utils.JAICreator;
import onyx.framework.utils.Resolution;

/**
 * Cut mark containing a POSTNET barcode for HP Latex printing.
 * 
 */
public class HPLatexBarcodeMark extends CustomCutMark
{

    /**
     * Base barcode area, in the size units that the creator's resolution converts to pixels;
     * setWidth never lets the canvas go narrower than this.
     */
    public static final Dimension BARCODE_SIZE = new Dimension(21850, 700);
    public static final double BAR_SIZE = 1.52; // in mm
    public static final double BAR_HEIGHT = 7; // in mm
    /**
     * A short bar height of 0 is passed to the creator for every bar.
     */
    public static final double SHORT_BAR_HEIGHT = 0; // in mm, full bars
    /**
     * The canvas size actually drawn; only its width changes, and only through setWidth or the
     * copy constructor.
     */
    private Dimension BARCODE_SIZE_ADJUSTED = new Dimension(BARCODE_SIZE);

    private HPLatexBarcodeCreator creator;
    private double zoom = 1.0;
    private final String message;
    private boolean flip = false;

    /**
     * These initializers run before each constructor body, so the creator always gets these two
     * colours.
     */
    Color barColor = Color.BLACK;
    Color fillColor = new Color(0.8f, 0.8f, 0.8f);

    public HPLatexBarcodeMark(double zoom, boolean flip)
    {
        super((ISourceImage)null);
        this.zoom = zoom;
        this.flip = flip;
        this.message = generateBarcodeMessage(flip);
        this.creator = new HPLatexBarcodeCreator(barColor, fillColor);
        this.creator.setMessage(this.message);
    }

    public HPLatexBarcodeMark(double zoom, boolean flip, String messagetxt)
    {
        super((ISourceImage)null);
        this.zoom = zoom;
        this.flip = flip;
        // The stored message is derived from messagetxt, but the creator is given the raw text;
        // createBarcodeImage calls setMessage again with the derived message, so the drawn bars
        // use the derived one.
        this.message = generateBarcodeMessage(flip, messagetxt);
        this.creator = new HPLatexBarcodeCreator(barColor, fillColor);
        this.creator.setMessage(messagetxt);
    }

    public HPLatexBarcodeMark(HPLatexBarcodeMark barcode)
    {
        super((ISourceImage)null);
        this.zoom = barcode.zoom;
        this.flip = barcode.flip;
        this.message = barcode.message;
        this.creator = new HPLatexBarcodeCreator(barColor, fillColor);
        this.creator.setMessage(this.message);
        // Only the adjusted size is copied; no preview is generated until setWidth or zoomChanged
        // is called.
        this.BARCODE_SIZE_ADJUSTED.setSize(barcode.BARCODE_SIZE_ADJUSTED);
    }

    /*--------------------------------------------------------------
     * method declarations
     *--------------------------------------------------------------*/

    public ISourceImage getPrintImage(Resolution res, Rectangle cropRect)
    {
        // A null image from rendering is returned as is; cropping is applied only to a real image.
        ISourceImage img = createSourceImage(res);
        if (cropRect != null && img != null)
        {
            img = new JAISourceImage(img, cropRect);
        }
        return img;
    }

    public void zoomChanged(double zoom)
    {
        this.zoom = zoom;
        generatePreview();
    }

    public String getBarcodeMessage()
    {
        return this.message;
    }

    public void setWidth(int width)
    {
        // Example: 30000 widens the canvas to 30000, while 20000 falls back to the base width of
        // 21850; the height always stays 700.
        if (width >= BARCODE_SIZE.width)
            BARCODE_SIZE_ADJUSTED.setSize(width, BARCODE_SIZE.height);
        else
            BARCODE_SIZE_ADJUSTED.setSize(BARCODE_SIZE.width, BARCODE_SIZE.height);

        generatePreview();
    }

    public Dimension getSize()
    {
        // Returns the live field and not a copy, so a caller who changes it changes the next
        // render.
        return BARCODE_SIZE_ADJUSTED;
    }

    private void generatePreview()
    {
        // The preview uses the screen resolution scaled by the current zoom, so it has to be
        // redone after every zoom or width change.
        setISourceImage(createSourceImage(Resolution.getScreenResolution().getScaledInstance(this.zoom, this.zoom)));
    }

    /*--------------------------------------------------------------
     * create Barcode
     *--------------------------------------------------------------*/

    protected ISourceImage createSourceImage(Resolution res)
    {

        // Drawing always happens at this fixed resolution; the last step scales the result to the
        // requested one.
        Resolution barcodeRes = new Resolution(150, 150);
        AffineTransform flipRot = new AffineTransform();

        BufferedImage barcodeImage = null;

        if (this.flip)
            barcodeImage = creator.createBarcodeImage(barcodeRes,
                                                      BARCODE_SIZE,
                                                      message,
                                                      BAR_SIZE,
                                                      BAR_HEIGHT,
                                                      SHORT_BAR_HEIGHT);
        else
            barcodeImage = creator.createBarcodeImage(barcodeRes,
                                                      BARCODE_SIZE,
                                                      message,
                                                      BAR_SIZE,
                                                      BAR_HEIGHT,
                                                      SHORT_BAR_HEIGHT);

        // The creator returns null when the message is not 12 characters long or when barcode
        // generation throws.
        if (barcodeImage == null)
        {
            ErrorLog.getInstance().logError(AristoCutterType.unscramble(""));
            return null;
        }

        // The canvas follows the adjusted width, while the barcode image keeps the base width,
        // which leaves room to its right.
        int width = barcodeRes.mm2PixelsX(BARCODE_SIZE_ADJUSTED.width);
        int height = barcodeRes.mm2PixelsY(BARCODE_SIZE_ADJUSTED.height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g2d = (Graphics2D)image.createGraphics();

        int barcodeWidth = barcodeImage.getWidth();
        int barcodeHeight = barcodeImage.getHeight();

        AffineTransform origt = g2d.getTransform();

        // rotate the barcode image
        g2d.setTransform(java.awt.geom.AffineTransform.getRotateInstance(Math.toRadians(180), barcodeWidth / 2.0, barcodeHeight / 2.0));
        g2d.drawImage(barcodeImage, 0, 0, barcodeWidth, barcodeHeight, null);

        g2d.setTransform(origt);

        // bar at the start of the mark
        int pixelWidth = barcodeRes.mm2PixelsX(3 * 100);
        Color g2dcol = g2d.getColor();
        g2d.setColor(barColor);
        g2d.fillRect(0, 0, pixelWidth, barcodeHeight);
        g2d.setColor(g2dcol);

        // marker-line
        g2dcol = g2d.getColor();

        // Everything to the right of the barcode gets the filler colour; the following bar starts
        // half a start-bar width further on and runs to the right edge, leaving a filler gap
        // before it. Rectangles wider than the canvas are clipped.
        g2d.setColor(fillColor);
        g2d.fillRect(barcodeWidth, 0, width, height);
        g2d.setColor(barColor);
        g2d.fillRect(barcodeWidth + (int)pixelWidth / 2, 0, width, height);

        g2d.setColor(g2dcol);

        g2d.setColor(Color.WHITE);

        Font font = g2d.getFont().deriveFont(Font.PLAIN, 18);
        g2d.setFont(font);
        // calc position
        FontMetrics fontMetr = g2d.getFontMetrics(font);
        FontRenderContext fontRendCntx = fontMetr.getFontRenderContext();
        GlyphVector gv = font.createGlyphVector(fontRendCntx, message);
        Rectangle2D rect = gv.getVisualBounds();
        // make 180 degree version to print out
        int yTxt = (int)rect.getHeight();
        int xTxt = (int)rect.getWidth();

        // The text position depends on the base width only, so widening the mark does not move the
        // text.
        int xTxtPos = barcodeRes.mm2PixelsX(HPLatexBarcodeMark.BARCODE_SIZE.width) + barcodeRes.mm2PixelsX(2300);
        int yTxtPos = barcodeRes.mm2PixelsY(BARCODE_SIZE_ADJUSTED.height) / 2 + yTxt * 2;

        AffineTransform at = g2d.getTransform();

        // Under a half-turn a point (x, y) maps to (-x, -y), so the text starts at device point
        // (xTxtPos + xTxt, yTxtPos / 2) and runs leftward upside down.
        g2d.rotate(Math.PI);

        g2d.drawString(this.message, -xTxtPos - xTxt, -yTxtPos / 2);

        g2d.setTransform(at);

        // rotate by 180 degrees when flipped
        if (this.flip)
        {
            // A half-turn about the canvas centre keeps the whole image within its own bounds.
            flipRot.rotate(Math.PI,
                           image.getWidth() / 2,
                           image.getHeight() / 2);
        }
        else
        {
            // A zero angle gives the identity transform, so an unflipped mark still goes through
            // the filter and comes back as a new image.
            flipRot.rotate(0,
                        image.getWidth() / 2,
                        image.getHeight() / 2);
        }
        AffineTransformOp op = new AffineTransformOp(flipRot, AffineTransformOp.TYPE_BILINEAR);
        image = op.filter(image, null);

        if (image == null)
        {
            ErrorLog.getInstance().logError(AristoCutterType.unscramble(""));
            return null;
        }

        // The image is converted to RGB before scaling, and nearest-neighbour interpolation keeps
        // bar edges hard.
        PlanarImage scaledPimg = JAICreator.createScaleOp(JAICreator.convertToRGB(image, null),
                                                          barcodeRes,
                                                          res,
                                                          Interpolation.getInstance(Interpolation.INTERP_NEAREST),
                                                          null);

        Dimension imgDim = new Dimension(scaledPimg.getWidth(), scaledPimg.getHeight());

        // Records the pixel size together with its resolution, so the source image knows its
        // physical size.
        ImageDimension dim = new ImageDimension(res, imgDim);

        return new JAISourceImage(scaledPimg, dim);
    }

    private String generateBarcodeMessage(boolean flip)
    {
        Calendar currenttime = Calendar.getInstance();
        // Seconds since midnight range from 0 to 86399, so the string has 1 to 5 digits.
        int seconds = (currenttime.get(Calendar.HOUR_OF_DAY) * 3600) + (currenttime.get(Calendar.MINUTE) * 60) + currenttime.get(Calendar.SECOND);
        String tmp = Integer.toString(seconds);
        while (tmp.length() < 4)
        {
            String padded = AristoCutterType.unscramble("") + tmp;
            if (padded.equals(tmp)) // an empty pad would never end the loop
            {
                break;
            }
            tmp = padded;
        }
        // Five-digit values keep their first four digits; for example 12:34:56 gives 45296, which
        // becomes "4529".
        if (tmp.length() > 4)
        {
            tmp = tmp.substring(0, 4);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(AristoCutterType.unscramble(""));
        Date currentDate = new Date();
        String hereString = tmp + dateFormat.format(currentDate);
        if (flip)
            hereString = AristoCutterType.unscramble("") + hereString;
        else
            hereString = AristoCutterType.unscramble("") + hereString;
        // Now calculate the checksum:
        int tmpSum = 0;
        for (int i = 0; i < hereString.length(); i++)
        {
            // Each character must be a decimal digit, otherwise parseInt throws
            // NumberFormatException.
            tmpSum += Integer.parseInt(Character.toString(hereString.charAt(i)));
        }
        // The check digit brings the total to a multiple of 10: a digit sum of 37 gives 3, and a
        // sum of 40 gives 0.
        int sum = (10 - (tmpSum % 10)) % 10;
        String barcodeString = hereString + Integer.toString(sum);
        // The length check runs only when assertions are enabled; otherwise a wrong length shows
        // up later as a null image from the creator.
        assert barcodeString.length() == 12;
        return barcodeString;
    }

    private String generateBarcodeMessage(boolean flip, String id)
    {
        // The first and last characters of the ID are dropped; IDs shorter than two characters
        // throw StringIndexOutOfBoundsException.
        String hereString = id.substring(1, id.length() - 1);
        if (flip)
            hereString = AristoCutterType.unscramble("") + hereString;
        else
            hereString = AristoCutterType.unscramble("") + hereString;
        // Now calculate the checksum:
        int tmpSum = 0;
        for (int i = 0; i < hereString.length(); i++)
        {
            tmpSum += Integer.parseInt(Character.toString(hereString.charAt(i)));
        }
        int sum = (10 - (tmpSum % 10)) % 10;
        String barcodeString = hereString + Integer.toString(sum);
        assert barcodeString.length() == 12;
        return barcodeString;
    }

    public static void main(String args[])
    {
        HPLatexBarcodeMark m = new HPLatexBarcodeMark(1.0, false);
        HPLatexBarcodeMark n = new HPLatexBarcodeMark(1.0, true);
        // Both demo marks are widened to 30000, and the two are rendered at different resolutions.
        m.setWidth(30000);
        n.setWidth(30000);
        ISourceImage mImage = m.getPrintImage(new Resolution(200, 200), null);
        ISourceImage nImage = n.getPrintImage(new Resolution(100, 100), null);
        ImageUtil.displayImage(mImage == null ? null : mImage.getBufferedImage(), AristoCutterType.unscramble(""));
        ImageUtil.displayImage(nImage == null ? null : nImage.getBufferedImage(), AristoCutterType.unscramble(""));
    }
}
