package onyx.core.cutfile;

import java.awt.Point;

/**
 * One piece of a cut path. Points are in hundredths of a millimetre; each getter returns a copy.
 */
public interface IPathSegment
{
    enum Type
    {
        MOVE_TO,
        LINE_TO,
        CUBIC_TO,
        /** a straight line back to the start of the sub-path */
        CLOSE
    }

    Type getSegmentType();

    /** where the segment starts (the end of the segment before it) */
    Point getStartPoint();

    Point getEndPoint();

    Point getFirstControlPoint();

    Point getSecondControlPoint();
}
