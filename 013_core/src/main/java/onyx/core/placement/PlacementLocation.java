package onyx.core.placement;

import java.awt.Point;

/**
 * Where a tile sits: the page and the point on it.
 */
public class PlacementLocation
{
    private final int page;
    private final Point location;

    public PlacementLocation(int page, Point location)
    {
        this.page = page;
        this.location = new Point(location);
    }

    public int getPage()
    {
        return page;
    }

    public Point getLocation()
    {
        return new Point(location);
    }
}
