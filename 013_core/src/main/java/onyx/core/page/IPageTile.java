package onyx.core.page;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Collection;

import onyx.core.placement.PlacementLocation;
import onyx.core.process.IRipable;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.utils.Resolution;

/**
 * Something placed on a page of a job; createProxy gives the component that shows it.
 */
public interface IPageTile extends IVisualProxyProvider
{
    void setPlacement(PlacementLocation location);

    PlacementLocation getPlacement();

    Dimension getSize();

    Rectangle getArea();

    boolean isMoveable();

    void setMoveable(boolean moveable);

    boolean isAbleToOverlap();

    PreviewMode getPreviewMode();

    double getCurrentZoom();

    boolean isSelectable();

    boolean isSelected();

    void setSelected(boolean selected);

    ISourceImage getPrintSourceImage(Resolution resolution);

    ISourceImage getPreviewSourceImage();

    ISourceImage getStubSourceImage();

    String getDescription();

    /** @return what of the tile goes to the RIP */
    Collection<IRipable> getAllRipables();

    /** Lets go of what the tile holds. */
    void cleanup();
}
