/*
 * Wraps one CutterRegistrationMark as a page tile that a PageManager lays out, passing size,
 * moveability and the print, preview and stub images through to the mark. Zoom and preview mode
 * come from the page manager, and the preview and stub images are rendered at the screen
 * resolution scaled by that zoom. The constructor subscribes the tile to mark-changed messages.
 * When such a message names this tile's mark, the proxy manager refreshes the TileCanvas that
 * createProxy built and registered. Writes to placement and selection share one private lock, and
 * selection may change only while the mark is user placeable.
 */
package onyx.preflight.job;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;

import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.cutter.CutterRegistrationMarkChangedMessage;
import onyx.core.page.IPageTile;
import onyx.core.page.PreviewMode;
import onyx.core.placement.PlacementLocation;
import onyx.core.process.IRipable;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.activeobject.ActiveObjectDelegate;
import onyx.framework.activeobject.IActiveObjectDelegate;
import onyx.framework.messenger.ISubscriber;
import onyx.framework.messenger.Message;
import onyx.framework.messenger.Messenger;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;
import onyx.framework.utils.Resolution;
import onyx.preflight.PreflightApp$1;
import onyx.preflight.source.TileCanvas;

/**
 * Represents a cutter registration mark as a page tile.
 *
 */
public class RegistrationMarkTile implements IPageTile, ISubscriber, ICutterMarkTile {
    private IActiveObjectDelegate activeDelegate;
    /**
     * Holds the proxies handed out by createProxy so that receiveMessage can refresh them when the
     * mark changes.
     */
    private VisualProxyManager proxyManager;
    private PageManager placementTarget;
    private CutterRegistrationMark mark;
    private PlacementLocation location;
    /**
     * Selection flag; setSelected writes it under the lock while isSelected reads it without
     * locking.
     */
    private AtomicBoolean selected;
    /**
     * Private monitor for placement and selection writes, so no outside code can take the same
     * lock.
     */
    private final RegistrationChangeLock lock;
    /**
     * Built on the first createProxy call and reused by every later call.
     */
    private TileCanvas tileCanvas = null;

    /**
     * Utility class for locking the registration mark tile.
     */
    private static class RegistrationChangeLock {}

    /**
     * Set up the default state shared by all registration mark tiles.
     */
    private RegistrationMarkTile() {
        activeDelegate = ActiveObjectDelegate.getActiveDelegate();
        proxyManager = new VisualProxyManager();
        // Placement starts as PlacementLocation(-1, (0, 0)) and keeps that value until
        // setPlacement replaces it; getArea uses it even before then.
        location = new PlacementLocation(-1, new Point(0, 0));
        selected = new AtomicBoolean(false);
        lock = new RegistrationChangeLock();
    }
    
    /**
     * Create a new registration mark tile.
     * 
     * @param placementTarget The page manager where the mark will be placed.
     * @param mark The registration mark shown by this tile.
     */
    public RegistrationMarkTile(PageManager placementTarget, CutterRegistrationMark mark) {
        // Runs the private constructor first so the delegate, proxy manager, default location,
        // selection flag and lock exist before the fields below are set.
        this();
        this.placementTarget = placementTarget;
        this.mark = mark;
        // Every tile receives each mark-changed message; receiveMessage picks out the ones about
        // its own mark.
        Messenger.subscribe(this, CutterRegistrationMarkChangedMessage.MESSAGE_CUTTER_REGISTRATION_MARK_CHANGED);
    }
    
    /**
     * Get the underlying registration mark for this tile.
     */
    @Override
    public CutterRegistrationMark getMark() {
        return mark;
    }

    /**
     * @see onyx.core.page.IPageTile#setPlacement(onyx.core.placement.PlacementLocation)
     */
    public void setPlacement(PlacementLocation location) {
        synchronized (lock) {
            this.location = location;
        }
    }

    /**
     * @see onyx.core.page.IPageTile#getPlacement()
     */
    public PlacementLocation getPlacement() {
        // Read without taking the lock that setPlacement holds.
        return location;
    }

    /** @see onyx.core.page.IPageTile#getSize() 
     */
    public Dimension getSize() {
        return mark.getSize();
    }

    /** @see onyx.core.page.IPageTile#isMoveable() 
     */
    public boolean isMoveable() {
        // Moveability is the mark's user-placeable flag, which isSelectable also reads, so
        // setMoveable(false) turns later setSelected calls into no-ops.
        return mark.isUserPlaceable();
    }
    
    /** @see onyx.core.page.IPageTile#setMoveable(boolean) 
     */
    public void setMoveable(boolean moveable) {
        mark.setUserPlaceable(moveable);
    }

    /**
     *  @see onyx.core.page.IPageTile#isAbleToOverlap() 
     */
    public boolean isAbleToOverlap() {
        return false;   // Registration marks may not overlap
    }

    /** @see onyx.core.page.IPageTile#getPreviewMode() 
     */
    public PreviewMode getPreviewMode() {
        return placementTarget.getPreviewMode();
    }

    /** @see onyx.core.page.IPageTile#getCurrentZoom() 
     */
    public double getCurrentZoom() {
        return placementTarget.getZoom();
    }

    /**
     * Selectable exactly when the mark is user placeable, the same flag isMoveable reports.
     */
    public boolean isSelectable() {
        return mark.isUserPlaceable();
    }
    
    /**
     * Method isSelected.
     * @see onyx.core.page.IPageTile#isSelected()
     */
    public boolean isSelected() {
        return selected.get();
    }

    /**
     * Method setSelected. Only selectable tiles change their selection state.
     * @see onyx.core.page.IPageTile#setSelected(boolean)
     */
    public void setSelected(boolean selectedState) {
        synchronized (lock) {
            // The check and the write happen under one lock, and a tile that is not selectable
            // keeps its state; e.g. a tile selected before setMoveable(false) stays selected.
            if (isSelectable()) {
                this.selected.set(selectedState);
            }
        }
    }

    public ISourceImage getPrintSourceImage(Resolution resolution) {
        // The print image comes straight from the mark at the requested resolution; the second
        // argument is always null here.
        return this.mark.getPrintImage(resolution, null);
    }

    /**
     * Method getPreviewSourceImage.
     * @see IPageTile#getPreviewSourceImage()
     */
    public ISourceImage getPreviewSourceImage() {
        // Preview resolution is the screen resolution scaled by the page manager's zoom on both
        // axes, worked out again on each call so it follows the current zoom.
        return mark.getPreviewImage(Resolution.getScreenResolution().getScaledInstance(placementTarget.getZoom(), placementTarget.getZoom()), null);
    }

    public ISourceImage getStubSourceImage() {
        // Same zoom-scaled screen resolution as the preview image, used here for the mark's stub
        // image.
        return this.mark.getStubImage(Resolution.getScreenResolution().getScaledInstance(placementTarget.getZoom(), placementTarget.getZoom()), null);
    }

	/**
	 * @see onyx.core.page.IPageTile#getDescription()
	 */
	public String getDescription() {
		// Description text is looked up through JobUtil.getString with a key from A_B_C_D.
		return JobUtil.getString(PreflightApp$1.A_B_C_D(""));
	}
	
	/**
	 * @see onyx.framework.messenger.ISubscriber#receiveMessage(java.lang.Object, onyx.framework.messenger.Message)
	 */
	public void receiveMessage(Object sender, Message message) {
	    // Only mark-changed messages whose mark equals this tile's mark trigger a refresh; all
	    // other messages are ignored.
	    if ( (message instanceof CutterRegistrationMarkChangedMessage) && 
	         (((CutterRegistrationMarkChangedMessage)message).mark.equals(this.mark))) {
	        // Refreshes the proxies registered through createProxy.
	        this.proxyManager.updateProxies(Boolean.TRUE);
	    }
	}


	public void cleanup() {
		// nothing to implement
	}

	/**
	 * Give us back our rectangle
	 */
	public Rectangle getArea() {
		// Built from the placement point and the mark size; e.g. location (10, 20) and size 30x40
		// give x=10, y=20, width=30, height=40, as a new Rectangle on each call.
		return new Rectangle(location.getLocation(), this.getSize());
	}
	
    /**
     * @see onyx.framework.ui.IVisualProxySupport#createProxy(onyx.framework.ui.UIProperty, onyx.framework.ui.UIType)
     */
    public JComponent createProxy(UIProperty name, UIType type) {
        // The same canvas is returned whatever property and type are asked for.
        if ( tileCanvas == null ) {
            tileCanvas = new TileCanvas(this);
        }
        
        // This registration is what lets receiveMessage refresh the canvas when the mark changes.
        this.proxyManager.addProxy(this.tileCanvas);
        return this.tileCanvas;
    }

    @Override
    public Collection<IRipable> getAllRipables() {
        // The mark is the tile's only ripable item, returned in a new list.
        LinkedList<IRipable> ripables = new LinkedList<IRipable>();
        ripables.add(this.mark);
        return ripables;
    }

    
}
