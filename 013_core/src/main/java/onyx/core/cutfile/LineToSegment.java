package onyx.core.cutfile;

import java.awt.Point;

/**
 * A straight cut. A closing segment (type CLOSE) is the straight cut back to the start of its
 * sub-path.
 */
public class LineToSegment implements IPathSegment
{
    private final Point startPoint;
    private final Point endPoint;
    private final Type type;

    public LineToSegment(Point startPoint, Point endPoint)
    {
        this(startPoint, endPoint, false);
    }

    public LineToSegment(Point startPoint, Point endPoint, boolean close)
    {
        this.startPoint = new Point(startPoint);
        this.endPoint = new Point(endPoint);
        this.type = close ? Type.CLOSE : Type.LINE_TO;
    }

    public Type getSegmentType()
    {
        return type;
    }

    public Point getStartPoint()
    {
        return new Point(startPoint);
    }

    public Point getEndPoint()
    {
        return new Point(endPoint);
    }

    /** As a cubic, a line has its control points at its ends. */
    public Point getFirstControlPoint()
    {
        return new Point(startPoint);
    }

    public Point getSecondControlPoint()
    {
        return new Point(endPoint);
    }
}
