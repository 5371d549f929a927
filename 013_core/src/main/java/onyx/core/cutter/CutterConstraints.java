package onyx.core.cutter;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.cutfile.CutFile;
import onyx.core.process.IRipable;

/**
 * What a cutter model asks of the printed job: the room it needs around the print on each side,
 * and the marks (registration marks, barcodes) to print with it and where they go. Made by the
 * cutter type's createCutterConstraints.
 */
public class CutterConstraints
{
    /** The room the cutter needs around the print: left, top, right, bottom. */
    protected final int leftMargin, topMargin, rightMargin, bottomMargin;
    /** The room the marks need around the print: left, top, right, bottom. */
    protected final int leftMarkMargin, topMarkMargin, rightMarkMargin, bottomMarkMargin;

    public CutterConstraints(int leftMargin, int topMargin, int rightMargin, int bottomMargin,
            int leftMarkMargin, int topMarkMargin, int rightMarkMargin, int bottomMarkMargin)
    {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.leftMarkMargin = leftMarkMargin;
        this.topMarkMargin = topMarkMargin;
        this.rightMarkMargin = rightMarkMargin;
        this.bottomMarkMargin = bottomMarkMargin;
    }

    /** @return the marks the cutter needs printed; none unless the model names some */
    public Collection<IRipable> getRipables()
    {
        return new LinkedList<IRipable>();
    }

    /**
     * @param printableBounds the area of the print
     * @param boundsWithMarks the area of the print with room for the marks
     * @param cutFile         the job's cut file
     * @return the marks to place and where; none unless the model names some
     */
    public Collection<CutterMarkToPlace> getMarks(Rectangle printableBounds, Rectangle boundsWithMarks, CutFile cutFile)
    {
        return new LinkedList<CutterMarkToPlace>();
    }

    /**
     * A mark and the point it goes at.
     */
    public static class CutterMarkToPlace
    {
        public final IRipable mark;
        public final int x;
        public final int y;

        public CutterMarkToPlace(IRipable mark, int x, int y)
        {
            this.mark = mark;
            this.x = x;
            this.y = y;
        }
    }
}
