package onyx.core.placement;

import java.awt.Point;

/**
 * Where a tile sits: the point on its page. The page number is taken but not kept, as nothing
 * asks for it.
 */
public class PlacementLocation
{
    private final Point location;

    public PlacementLocation(int page, Point location)
    {
        this.location = new Point(location);
    }

    public Point getLocation()
    {
        return new Point(location);
    }
}
