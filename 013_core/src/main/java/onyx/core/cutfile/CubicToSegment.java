/*
 * Holds one cubic Bezier segment as four fixed points. CutPath reads the points through the
 * getters to flatten the segment into lines or to build a transformed copy, and getSegmentType
 * returning CUBIC_TO is what sends it to those cases.
 */
package onyx.core.cutfile;

import java.awt.Point;

/** A cubic Bezier cut from the start point through two control points to the end point. */
public class CubicToSegment implements IPathSegment
{
    private final Point startPoint;
    private final Point firstControlPoint;
    private final Point secondControlPoint;
    private final Point endPoint;

    public CubicToSegment(Point startPoint, Point firstControlPoint, Point secondControlPoint, Point endPoint)
    {
        // Copying here and in every getter keeps the stored points unchanged when a caller later
        // moves its own Point.
        this.startPoint = new Point(startPoint);
        this.firstControlPoint = new Point(firstControlPoint);
        this.secondControlPoint = new Point(secondControlPoint);
        this.endPoint = new Point(endPoint);
    }

    public Type getSegmentType()
    {
        return Type.CUBIC_TO;
    }

    public Point getStartPoint()
    {
        return new Point(startPoint);
    }

    public Point getEndPoint()
    {
        return new Point(endPoint);
    }

    public Point getFirstControlPoint()
    {
        return new Point(firstControlPoint);
    }

    public Point getSecondControlPoint()
    {
        return new Point(secondControlPoint);
    }
}
