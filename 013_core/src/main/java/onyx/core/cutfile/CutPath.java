package onyx.core.cutfile;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.util.LinkedList;

/** One cut path: a run of segments, each sub-path starting with a move. */
public class CutPath
{
    /** Largest distance, in hundredths of a millimetre, a flattened curve may stray from the curve. */
    private static final double FLATNESS = 2.5;
    /** Curves are split at most 2^10 times. */
    private static final int FLATTEN_LIMIT = 10;

    private final LinkedList<IPathSegment> segments = new LinkedList<IPathSegment>();

    public void addSegment(IPathSegment segment)
    {
        segments.add(segment);
    }

    public LinkedList<IPathSegment> getPathSegments()
    {
        return segments;
    }

    /**
     * The path with only moves and straight lines, for cutters that take no curves: each cubic
     * becomes a run of lines and a close becomes the line back to the start of its sub-path.
     */
    public LinkedList<IPathSegment> getPathSegmentsFlattened()
    {
        LinkedList<IPathSegment> flat = new LinkedList<IPathSegment>();
        double[] coords = new double[6];

        for (IPathSegment segment : segments)
        {
            switch (segment.getSegmentType())
            {
            case CUBIC_TO:
                Point start = segment.getStartPoint();
                Point c1 = segment.getFirstControlPoint();
                Point c2 = segment.getSecondControlPoint();
                Point end = segment.getEndPoint();
                CubicCurve2D.Double curve = new CubicCurve2D.Double(start.x, start.y, c1.x, c1.y, c2.x, c2.y, end.x, end.y);

                Point previous = start;
                PathIterator it = new FlatteningPathIterator(curve.getPathIterator(null), FLATNESS, FLATTEN_LIMIT);
                for (; !it.isDone(); it.next())
                {
                    if (it.currentSegment(coords) != PathIterator.SEG_LINETO)
                        continue;
                    Point p = new Point((int) Math.round(coords[0]), (int) Math.round(coords[1]));
                    if (p.equals(previous))
                        continue;
                    flat.add(new LineToSegment(previous, p));
                    previous = p;
                }
                if (!previous.equals(end))
                    flat.add(new LineToSegment(previous, end));
                break;
            case CLOSE:
                flat.add(new LineToSegment(segment.getStartPoint(), segment.getEndPoint()));
                break;
            default:
                flat.add(segment);
                break;
            }
        }
        return flat;
    }

    /** A copy of this path with every point moved by the transform. */
    CutPath createTransformedPath(AffineTransform transform)
    {
        CutPath path = new CutPath();
        for (IPathSegment segment : segments)
        {
            Point start = CutFileUtils.transformPoint(transform, segment.getStartPoint());
            Point end = CutFileUtils.transformPoint(transform, segment.getEndPoint());
            switch (segment.getSegmentType())
            {
            case MOVE_TO:
                path.addSegment(new MoveToSegment(end));
                break;
            case LINE_TO:
                path.addSegment(new LineToSegment(start, end));
                break;
            case CLOSE:
                path.addSegment(new LineToSegment(start, end, true));
                break;
            case CUBIC_TO:
                path.addSegment(new CubicToSegment(start,
                        CutFileUtils.transformPoint(transform, segment.getFirstControlPoint()),
                        CutFileUtils.transformPoint(transform, segment.getSecondControlPoint()),
                        end));
                break;
            }
        }
        return path;
    }
}
