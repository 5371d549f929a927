package onyx.core.page;

import java.awt.Dimension;
import java.util.Collection;

import onyx.core.placement.PlacementLocation;
import onyx.core.process.IRipable;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.ui.IVisualProxyProvider;

/**
 * Something placed on a page of a job; createProxy gives the component that shows it.
 */
public interface IPageTile extends IVisualProxyProvider
{
    PlacementLocation getPlacement();

    Dimension getSize();

    PreviewMode getPreviewMode();

    double getCurrentZoom();

    boolean isSelected();

    ISourceImage getPreviewSourceImage();

    ISourceImage getStubSourceImage();

    /** @return what of the tile goes to the RIP */
    Collection<IRipable> getAllRipables();

    /** Lets go of what the tile holds. */
    void cleanup();
}
