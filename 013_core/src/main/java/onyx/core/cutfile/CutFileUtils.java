package onyx.core.cutfile;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import onyx.core.cutter.ICutterDriver;

/**
 * Helpers the cutter drivers use on cut files: finding the corner registration marks, and turning
 * a job by quarter turns.
 * <p>
 * Coordinates are in hundredths of a millimetre with y growing downwards, so the top of a job has
 * the smallest y. The top-left mark is the one furthest towards the top-left corner (smallest
 * x + y), the top-right the one furthest towards the top-right corner (largest x - y) and the
 * bottom-left the one furthest towards the bottom-left corner (largest y - x). A file without
 * marks uses the corners of the job (0, 0) to (width_mm, height_mm) instead, moved as the file
 * was by createTransformedCutFile, so these never return null.
 */
public class CutFileUtils
{
    private enum Corner
    {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT
    }

    public static CutRegMark getTopLeftMark(CutFile file)
    {
        return findMark(candidates(file, null), Corner.TOP_LEFT);
    }

    public static CutRegMark getTopRightMark(CutFile file)
    {
        return findMark(candidates(file, null), Corner.TOP_RIGHT);
    }

    /** The top-left mark of the job turned by rotation, in the turned coordinates. */
    public static CutRegMark getTopLeftMark(CutFile file, ICutterDriver.Rotate rotation)
    {
        return findMark(candidates(file, calculateRotateTransform(rotation, file)), Corner.TOP_LEFT);
    }

    /** The top-right mark of the job turned by rotation, in the turned coordinates. */
    public static CutRegMark getTopRightMark(CutFile file, ICutterDriver.Rotate rotation)
    {
        return findMark(candidates(file, calculateRotateTransform(rotation, file)), Corner.TOP_RIGHT);
    }

    /** The bottom-left mark of the job turned by rotation, in the turned coordinates. */
    public static CutRegMark getBottomLeftMark(CutFile file, ICutterDriver.Rotate rotation)
    {
        return findMark(candidates(file, calculateRotateTransform(rotation, file)), Corner.BOTTOM_LEFT);
    }

    /**
     * A new transform that turns the job clockwise (as seen with y downwards) by the rotation and
     * moves it back so the turned job again lies between (0, 0) and its size.
     */
    public static AffineTransform calculateRotateTransform(ICutterDriver.Rotate rotation, CutFile file)
    {
        double w = file.width_mm;
        double h = file.height_mm;
        switch (rotation)
        {
        case ROTATE_90: // (x, y) -> (h - y, x)
            return new AffineTransform(0, 1, -1, 0, h, 0);
        case ROTATE_180: // (x, y) -> (w - x, h - y)
            return new AffineTransform(-1, 0, 0, -1, w, h);
        case ROTATE_270: // (x, y) -> (y, w - x)
            return new AffineTransform(0, -1, 1, 0, 0, w);
        default:
            return new AffineTransform();
        }
    }

    /** A new mark of the same type at the transformed position. */
    public static CutRegMark transformRegMark(AffineTransform transform, CutRegMark mark)
    {
        Point2D p = transform.transform(new Point2D.Double(mark.x, mark.y), null);
        return new CutRegMark(p.getX(), p.getY(), mark.type);
    }

    /** The transformed point, rounded to whole hundredths of a millimetre. */
    public static Point transformPoint(AffineTransform transform, Point2D point)
    {
        Point2D p = transform.transform(point, null);
        return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
    }

    private static List<CutRegMark> candidates(CutFile file, AffineTransform transform)
    {
        Collection<CutRegMark> marks = file.getRegistrationMarks();
        List<CutRegMark> list = new ArrayList<CutRegMark>();
        if (marks.isEmpty())
        {
            list.add(transformRegMark(file.pageTransform, new CutRegMark(0, 0, null)));
            list.add(transformRegMark(file.pageTransform, new CutRegMark(file.width_mm, 0, null)));
            list.add(transformRegMark(file.pageTransform, new CutRegMark(0, file.height_mm, null)));
            list.add(transformRegMark(file.pageTransform, new CutRegMark(file.width_mm, file.height_mm, null)));
        }
        else
            list.addAll(marks);

        if (transform == null || transform.isIdentity())
            return list;
        List<CutRegMark> moved = new ArrayList<CutRegMark>(list.size());
        for (CutRegMark mark : list)
            moved.add(transformRegMark(transform, mark));
        return moved;
    }

    private static CutRegMark findMark(List<CutRegMark> marks, Corner corner)
    {
        CutRegMark best = null;
        for (CutRegMark mark : marks)
        {
            if (best == null || compare(mark, best, corner) > 0)
                best = mark;
        }
        return best;
    }

    /** Positive when a lies further towards the corner than b; ties go to the mark nearer the top (left for the bottom-left corner). */
    private static int compare(CutRegMark a, CutRegMark b, Corner corner)
    {
        int r = Long.compare(score(a, corner), score(b, corner));
        if (r != 0)
            return r;
        return corner == Corner.BOTTOM_LEFT ? Integer.compare(b.x, a.x) : Integer.compare(b.y, a.y);
    }

    private static long score(CutRegMark mark, Corner corner)
    {
        switch (corner)
        {
        case TOP_LEFT:
            return -((long) mark.x + mark.y);
        case TOP_RIGHT:
            return (long) mark.x - mark.y;
        default:
            return (long) mark.y - mark.x;
        }
    }
}
