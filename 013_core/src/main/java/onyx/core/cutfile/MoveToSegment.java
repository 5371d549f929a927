package onyx.core.cutfile;

import java.awt.Point;

/** Moves the tool up to a point without cutting. */
public class MoveToSegment implements IPathSegment
{
    private final Point endPoint;

    public MoveToSegment(Point endPoint)
    {
        this.endPoint = new Point(endPoint);
    }

    public Type getSegmentType()
    {
        return Type.MOVE_TO;
    }

    /** A move draws nothing, so it starts where it ends. */
    public Point getStartPoint()
    {
        return new Point(endPoint);
    }

    public Point getEndPoint()
    {
        return new Point(endPoint);
    }

    public Point getFirstControlPoint()
    {
        return new Point(endPoint);
    }

    public Point getSecondControlPoint()
    {
        return new Point(endPoint);
    }
}
