package onyx.cutters.languages.hpgl2;

import java.awt.Point;

import onyx.core.util.ByteString;

/**
 * Builds HP-GL/2 instructions. Each builder returns a new ByteString holding the mnemonic and its
 * parameters, without the terminator: callers add {@link #Terminator} where an instruction ends.
 * Parameters are separated by commas; the NS forms separate the two coordinates by a space.
 */
public class HPGL2CommandBuilder
{
    /** Ends an instruction. Callers append it and never change it. */
    public static final ByteString Terminator = new ByteString(";");

    /** PA: the coordinates that follow are absolute. */
    public static ByteString PlotAbsolute()
    {
        return new ByteString("PA");
    }

    /** PU without coordinates: lift the pen where it is. */
    public static ByteString PenUp()
    {
        return new ByteString("PU");
    }

    /** PU x,y: lift the pen and move to x,y. */
    public static ByteString PenUp(int x, int y)
    {
        return new ByteString("PU" + x + ',' + y);
    }

    /** PD x,y: lower the pen and cut to x,y. */
    public static ByteString PenDown(int x, int y)
    {
        return new ByteString("PD" + x + ',' + y);
    }

    /** PU x y: as PenUp, the coordinates separated by a space. */
    public static ByteString PenUpNS(int x, int y)
    {
        return new ByteString("PU" + x + ' ' + y);
    }

    /** PD x y: as PenDown, the coordinates separated by a space. */
    public static ByteString PenDownNS(int x, int y)
    {
        return new ByteString("PD" + x + ' ' + y);
    }

    /** BZ: an absolute cubic Bezier from the current point through the two control points to p3. */
    public static ByteString BezierAbsolute(Point p1, Point p2, Point p3)
    {
        return new ByteString("BZ" + p1.x + ',' + p1.y + ',' + p2.x + ',' + p2.y + ',' + p3.x + ',' + p3.y);
    }
}
