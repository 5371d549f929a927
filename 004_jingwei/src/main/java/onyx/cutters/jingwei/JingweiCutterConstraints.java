package onyx.cutters.jingwei;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.cutfile.CutFile;
import onyx.core.cutter.CustomCutMark;
import onyx.core.cutter.CutterConstraints;
import onyx.framework.barcode.BarcodeCreator;
import onyx.framework.utils.Dimension2DDouble;
import onyx.framework.utils.FileNameCreator;
import onyx.framework.utils.Resolution;

/**
 * What the Jingwei family of cutters (Jingwei, Ameida, Andes, iECHO) asks of the print: a round
 * registration mark beyond each corner of the print and, above the top marks, a barcode holding
 * the job's code, which names the job's cut file to the cutter. Positions and margins are in
 * hundredths of a millimetre. A cutter that looks for the same layout with its own mark and
 * barcode images extends this and supplies them (createMark, createBarcode).
 */
public class JingweiCutterConstraints extends CutterConstraints
{
    /** The diameter of a mark. */
    private static final int MARK_SIZE = 500;
    /** The room between the print and a mark, and between the marks and the barcode. */
    private static final int GAP = 500;
    /** The barcode's size in centimetres (the unit JingweiBarcode takes). */
    private static final double BARCODE_WIDTH_CM = 8.0;
    private static final double BARCODE_HEIGHT_CM = 1.0;
    private static final int BARCODE_HEIGHT = (int) Math.round(BARCODE_HEIGHT_CM * 1000);
    /** The room a mark takes beside the print. */
    private static final int SIDE = MARK_SIZE + GAP;
    /** The room the marks and the barcode take above the print. */
    private static final int TOP = SIDE + BARCODE_HEIGHT + GAP;
    /** The marks and the barcode are made at 10 pixels a millimetre and scaled from there. */
    private static final Resolution RESOLUTION = new Resolution(254, 254);

    private final boolean rotate180;
    private final boolean barcode;
    private final CustomCutMark topLeftMark;
    private final CustomCutMark topRightMark;
    private final CustomCutMark bottomLeftMark;
    private final CustomCutMark bottomRightMark;

    /**
     * @param rotate180 true to print the barcode upside down
     * @param barcode   true to print the job's barcode above the top marks
     */
    public JingweiCutterConstraints(boolean rotate180, boolean barcode)
    {
        super(SIDE, barcode ? TOP : SIDE, SIDE, SIDE, SIDE, barcode ? TOP : SIDE, SIDE, SIDE);
        this.rotate180 = rotate180;
        this.barcode = barcode;
        topLeftMark = createMark();
        topRightMark = createMark();
        bottomLeftMark = createMark();
        bottomRightMark = createMark();
    }

    private CustomCutMark createMark()
    {
        Dimension2DDouble pixels = new Dimension2DDouble(RESOLUTION.mm2PixelsX(MARK_SIZE), RESOLUTION.mm2PixelsY(MARK_SIZE));
        return createMark(pixels, RESOLUTION);
    }

    /** A black mark of the given size in pixels at the given resolution (called by the constructor). */
    protected CustomCutMark createMark(Dimension2DDouble pixels, Resolution resolution)
    {
        return new JingweiMark(null, new JingweiMarkCreator(), pixels, resolution, Color.BLACK, 1.0);
    }

    /** The barcode holding the job's code, of the given size in centimetres. */
    protected CustomCutMark createBarcode(BarcodeCreator creator, Dimension2DDouble sizeCm, Resolution resolution,
            boolean rotate180)
    {
        return new JingweiBarcode(null, creator, sizeCm, resolution, rotate180, 1.0);
    }

    /**
     * Places a mark beyond each corner of the print and the job's barcode above the top left one.
     * A job without a code gets a unique one here, so the print and the cut file carry the same.
     */
    @Override
    public synchronized Collection<CutterMarkToPlace> getMarks(Rectangle printableBounds,
            Rectangle boundsWithMarks, CutFile cutFile)
    {
        int left = printableBounds.x - SIDE;
        int right = printableBounds.x + printableBounds.width + GAP;
        int top = printableBounds.y - SIDE;
        int bottom = printableBounds.y + printableBounds.height + GAP;

        LinkedList<CutterMarkToPlace> list = new LinkedList<CutterMarkToPlace>();
        list.add(new CutterMarkToPlace(topLeftMark, left, top));
        list.add(new CutterMarkToPlace(topRightMark, right, top));
        list.add(new CutterMarkToPlace(bottomLeftMark, left, bottom));
        list.add(new CutterMarkToPlace(bottomRightMark, right, bottom));

        if (barcode && cutFile != null)
        {
            String code = cutFile.getBarcode();
            if (code == null || code.length() == 0)
            {
                code = FileNameCreator.getUniqueID(new File(cutFile.jobName));
                cutFile.setBarcode(code);
            }
            CustomCutMark jobBarcode = createBarcode(new BarcodeCreator(code),
                    new Dimension2DDouble(BARCODE_WIDTH_CM, BARCODE_HEIGHT_CM), RESOLUTION, rotate180);
            list.add(new CutterMarkToPlace(jobBarcode, printableBounds.x, printableBounds.y - TOP));
        }
        return list;
    }
}
