/*
 * Tests the geometry of cut files. createTransformedCutFile must move every path point and
 * registration mark by the given AffineTransform, keep layer names, setting names, segment types
 * and the job name, and leave the source file as it was. CutFileUtils must find the corner marks
 * after a half turn and for a quarter turn. A cubic path must flatten into an unbroken chain of
 * lines lying on the curve. job() builds the one 22000 by 32000 job all three tests use.
 */
package onyx.core.cutfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import onyx.core.cutter.ICutterDriver;

class CutFileTest
{
    /**
     * Moves to (x, y), then draws lines to (x + size, y), (x + size, y + size) and back to (x, y);
     * the last line carries the close flag, which the first test expects to read back as a CLOSE
     * segment.
     */
    private static CutPath square(int x, int y, int size)
    {
        CutPath path = new CutPath();
        Point a = new Point(x, y), b = new Point(x + size, y), c = new Point(x + size, y + size);
        path.addSegment(new MoveToSegment(a));
        path.addSegment(new LineToSegment(a, b));
        path.addSegment(new LineToSegment(b, c));
        path.addSegment(new LineToSegment(c, a, true));
        return path;
    }

    /**
     * The four marks sit 1000 in from each edge; the first layer has a setting name and the
     * three-line path, the second a single cubic curve.
     */
    private static CutFile job()
    {
        CutFile file = new CutFile();
        file.jobName = "job";
        file.width_mm = 22000;
        file.height_mm = 32000;
        CutLayer cut = new CutLayer("cut");
        cut.setCutLayerSettingName("knife");
        cut.addPath(square(2000, 3000, 500));
        CutLayer crease = new CutLayer("crease");
        CutPath curve = new CutPath();
        curve.addSegment(new MoveToSegment(new Point(5000, 5000)));
        curve.addSegment(new CubicToSegment(new Point(5000, 5000), new Point(5000, 6000), new Point(6000, 6000), new Point(6000, 5000)));
        crease.addPath(curve);
        file.addLayer(cut);
        file.addLayer(crease);
        file.addRegistrationMark(new CutRegMark(1000, 1000, "corner"));
        file.addRegistrationMark(new CutRegMark(21000, 1000, "corner"));
        file.addRegistrationMark(new CutRegMark(1000, 31000, "corner"));
        file.addRegistrationMark(new CutRegMark(21000, 31000, "corner"));
        return file;
    }

    /**
     * Four points per segment in a fixed order, so two files can be compared point by point; this
     * relies on the transform keeping layer, path and segment order.
     */
    private static List<Point> points(CutFile file)
    {
        List<Point> points = new ArrayList<Point>();
        for (CutLayer layer : file.getLayers())
            for (CutPath path : layer.getPaths())
                for (IPathSegment s : path.getPathSegments())
                {
                    points.add(s.getStartPoint());
                    points.add(s.getFirstControlPoint());
                    points.add(s.getSecondControlPoint());
                    points.add(s.getEndPoint());
                }
        return points;
    }

    @Test
    void rotatedAndTranslatedFileKeepsPathsAndMarksWhereTheTransformPutsThem()
    {
        CutFile file = job();
        // The rotation is applied to a point first and the shift after, so (x, y) goes to (21000 -
        // x, 31000 - y); the mark (1000, 1000) lands on (20000, 30000).
        AffineTransform transform = AffineTransform.getTranslateInstance(21000, 31000);
        transform.rotate(Math.PI);

        CutFile moved = file.createTransformedCutFile(transform);

        List<Point> before = points(file);
        List<Point> after = points(moved);
        assertEquals(before.size(), after.size());
        for (int i = 0; i < before.size(); i++)
        {
            Point p = before.get(i);
            assertEquals(new Point(21000 - p.x, 31000 - p.y), after.get(i));
        }

        Iterator<CutLayer> layers = moved.getLayers().iterator();
        CutLayer first = layers.next();
        assertEquals("cut", first.getName());
        assertEquals("knife", first.getCutLayerSettingName());
        // The close flag given to the last line of the path must survive the transform.
        assertEquals(IPathSegment.Type.CLOSE, first.getPaths().getFirst().getPathSegments().getLast().getSegmentType());
        assertEquals("crease", layers.next().getName());

        Iterator<CutRegMark> marks = moved.getRegistrationMarks().iterator();
        for (CutRegMark mark : file.getRegistrationMarks())
        {
            CutRegMark m = marks.next();
            assertEquals(new Point(21000 - mark.x, 31000 - mark.y), m);
            assertEquals("corner", m.type);
        }
        assertEquals("job", moved.jobName);
        // The source's first mark is unchanged, so the transform built a new file rather than
        // moving this one.
        assertEquals(new Point(1000, 1000), file.getRegistrationMarks().iterator().next());
    }

    @Test
    void cornerMarksAreFound()
    {
        // as the drivers do: turn about the origin, then shift the top marks onto the axes
        AffineTransform turn = new AffineTransform();
        // A half turn negates both coordinates: the marks go to (-1000, -1000), (-21000, -1000),
        // (-1000, -31000) and (-21000, -31000). The top pair has y = -31000, and the left of them
        // has x = -21000.
        turn.rotate(Math.PI);
        CutFile turned = job().createTransformedCutFile(turn);

        CutRegMark topLeft = CutFileUtils.getTopLeftMark(turned);
        CutRegMark topRight = CutFileUtils.getTopRightMark(turned);

        assertEquals(new Point(-21000, -31000), topLeft);
        assertEquals(new Point(-1000, -31000), topRight);

        // a quarter turn clockwise: the left edge becomes the top, (x, y) -> (32000 - y, x)
        CutFile file = job();
        // Under (32000 - y, x) the marks map to (31000, 1000), (31000, 21000), (1000, 1000) and
        // (1000, 21000). The top-left mark therefore comes from the source mark (1000, 31000).
        assertEquals(new Point(1000, 1000), CutFileUtils.getTopLeftMark(file, ICutterDriver.Rotate.ROTATE_90));
        assertEquals(new Point(31000, 1000), CutFileUtils.getTopRightMark(file, ICutterDriver.Rotate.ROTATE_90));
        assertEquals(new Point(1000, 21000), CutFileUtils.getBottomLeftMark(file, ICutterDriver.Rotate.ROTATE_90));
    }

    @Test
    void curvedPathFlattensToLineSegmentsAlongTheCurve()
    {
        // The curve is the only path of the second layer; this relies on getLayers keeping the
        // order of addLayer.
        CutPath curve = job().getLayers().toArray(new CutLayer[0])[1].getPaths().getFirst();
        CubicCurve2D.Double exact = new CubicCurve2D.Double(5000, 5000, 5000, 6000, 6000, 6000, 6000, 5000);

        List<IPathSegment> flat = curve.getPathSegmentsFlattened();

        assertEquals(IPathSegment.Type.MOVE_TO, flat.get(0).getSegmentType());
        // Besides the MOVE_TO, more than four segments means at least four lines, more than the
        // three sides of the control polygon, so the curve was split.
        assertTrue(flat.size() > 4);
        Point previous = flat.get(0).getEndPoint();
        for (IPathSegment s : flat.subList(1, flat.size()))
        {
            assertEquals(IPathSegment.Type.LINE_TO, s.getSegmentType());
            // Each line starts where the previous one ended, so the chain has no gaps.
            assertEquals(previous, s.getStartPoint());
            // every vertex lies on the curve, within rounding
            assertTrue(distanceToCurve(exact, s.getEndPoint()) < 4);
            previous = s.getEndPoint();
        }
        // The chain must end exactly on the curve's end point.
        assertEquals(new Point(6000, 5000), previous);
    }

    /**
     * Distance to the nearest of 1001 points on the curve, found by evaluating the cubic Bézier
     * formula at t = 0, 0.001, … 1; the result can exceed the true distance by at most half the
     * gap between neighbouring samples.
     */
    private static double distanceToCurve(CubicCurve2D c, Point p)
    {
        double best = Double.MAX_VALUE;
        for (int i = 0; i <= 1000; i++)
        {
            double t = i / 1000.0, u = 1 - t;
            double x = u * u * u * c.getX1() + 3 * u * u * t * c.getCtrlX1() + 3 * u * t * t * c.getCtrlX2() + t * t * t * c.getX2();
            double y = u * u * u * c.getY1() + 3 * u * u * t * c.getCtrlY1() + 3 * u * t * t * c.getCtrlY2() + t * t * t * c.getY2();
            best = Math.min(best, p.distance(x, y));
        }
        return best;
    }
}
