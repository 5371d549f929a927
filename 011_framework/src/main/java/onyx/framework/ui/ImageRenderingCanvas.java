package onyx.framework.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.media.jai.PlanarImage;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.RenderLevel;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.DefaultParser;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.ImageUtil;

/**
 * This is the low-level canvas used to render an image.
 */
public class ImageRenderingCanvas extends JPanel {
	// color of the background of the image box
	private static final Color COLOR_BOX_BACKGROUND = Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("tvdnaeudXkfhd\u0080")); //$NON-NLS-1$
	
	// Shape-drawing stuff
	private Rectangle2D textRect; // bounds of the description text
	
	private boolean hasAlpha = false;
	private String description; // description of text that appears in Object
	
	private static final Color CUT_BACKGROUND = new Color(0,0, 0, (int) (255 * .08));
	
	// draw stub image onscreen
	private ImageDimension stubSize; // dimension of stub image
	private BufferedImage stubImage; // stub image
	
	private Dimension size = new Dimension(10, 10);

	// Drawing offsets
	private int leftOffset = 0;
	private int topOffset =0;
	
	private static final ThreadPoolExecutor threadPool;
	static {
		int nProcs = Runtime.getRuntime().availableProcessors();
		
		int nThreads = 2;
		// One processor gets 2 threads; otherwise 1.5 per processor, truncated: 3 gives 4, 4 gives
		// 6. The property overrides this, and an unparsable value falls back to the computed
		// count.
		if (nProcs >= 2) {
			nThreads = (int) (nProcs * 1.5);
		}
		
		String str = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("oup]nihanWyocjl~Pf{bruse"), Integer.toString(nThreads)); //$NON-NLS-1$
		int _nThreads = (int) DefaultParser.parseIntDefault(str, nThreads);
		
		// Core and max are equal and the queue is unbounded, so the pool never exceeds _nThreads
		// and extra tiles wait in the queue.
		threadPool = new ThreadPoolExecutor(_nThreads, _nThreads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new RenderThreadFactory());
	}

	/** Periodically drops tiles that are no longer on screen from the rendered list */
	private static final Timer onScreenUpdateTimer = new Timer(ActiveObjectDelegate$1.A_B_C_D("PpRawadj)]{pnzl0Ey\u0080wg"), true); //$NON-NLS-1$

	protected PlanarImage planarImage;
	private final Map<TileKey, Future<BufferedImage>> tileCache;
	private ImageRenderingPolicy renderPolicy;
	private boolean selfManagedCache;
	private Point[] onScreenPoints;
	private List<TileKey> rendered;
	private OnScreenUpdateTimerTask updateTask;
	
	public ImageRenderingCanvas(String description) {
		this(new WeakReferenceTileCache(320), description);
		// Must follow the delegated constructor, which sets selfManagedCache to false.
		selfManagedCache = true;
	}
	
	public ImageRenderingCanvas(Map<TileKey, Future<BufferedImage>> cache, 
								String description) {		
		this.setOpaque(false);
		
		this.tileCache = cache;
		this.renderPolicy = new ImageRenderingPolicy();
		rendered = Collections.synchronizedList(new LinkedList<TileKey>());
		setOpaque(false);
		selfManagedCache = false;
		this.description = description;
	}
	
	public void addNotify() {
		super.addNotify();
		try {
			// The timer is static and shared; every shown canvas adds its own task every 3 s after
			// 1 s, and removeNotify cancels it. schedule throws once the timer is cancelled, and
			// that is ignored so the canvas still shows.
			updateTask = new OnScreenUpdateTimerTask();
			onScreenUpdateTimer.schedule(updateTask, 1000, 3000);
		} catch (RuntimeException e) {
			// means that timer was cancelled
		}
	}
	
	public void removeNotify() {
		if (updateTask != null) {
			updateTask.cancel();
			updateTask = null;
		}
		super.removeNotify();
	}
	
	/**
	 * Sets base image that this renderer will work with.
	 * @param image the base image used to render
	 */
	public void setImage(final PlanarImage image) {
		// Called off the EDT, this re-posts itself and returns before the image is set.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setImage(image);
				}
			});
			
			return;
		}
		
		planarImage = image;
		
		if (planarImage != null) {
			size = new Dimension(planarImage.getWidth(), planarImage.getHeight());
		}
		
		if (image != null) {
			ColorModel cm = image.getColorModel();
			if (cm != null) {
				hasAlpha = cm.hasAlpha();
			}
		}
		
		// Only a cache this canvas created is cleared; a cache passed in may be shared.
		if (selfManagedCache) {
			tileCache.clear();
		}
		
		validate();
		repaint();
	}
	
	/** Sets the stub image and its dimension */
	public void setStubImage(final BufferedImage image, final ImageDimension size) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setStubImage(image, size);
				}
			});
			
			return;
		}
		
		stubImage = image;
		stubSize = size;
		
		validate();
		repaint();
	}
	
	/** Sets the render policy - whether to render the full image,
	 * the stub, a wireframe, or an empty background
	 */
	public void setRenderPolicy(final ImageRenderingPolicy policy) {
		// Identity check, so changing a policy object in place and passing it again does not
		// repaint.
		if (this.renderPolicy == policy) {
			return;
		}
		
		this.renderPolicy = policy;
		repaint();
	}
	
	public boolean hasImage() {
		return planarImage != null;
	}
	
	public PlanarImage getImage() {
		return planarImage;
	}
	
	public Dimension getPreferredSize() {
		return getSize();
	}
	
	public Dimension getMaximumSize() {
		return getSize();
	}
	
	public Dimension getMinimumSize() {
		return getSize();
	}
	
	public Dimension getSize() {
		// ALWAYS returns the size of the image, no matter the clips
		return size;
	}

	public void setOffset(int leftOffset, int topOffset) {
		this.leftOffset = leftOffset;
		this.topOffset = topOffset;
	}
	
	/** Paints canvas according to the render policy; in the default mode:
	 * 	1. Draws a wireframe, if there is neither stub nor image
	 * 	2. Draws a stub, if applicable
	 *  3. Draws image as normal
	 */
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		
		// usually, want to draw the wireframe first and stub next
		// highest priority is always the actual image
		
		switch (renderPolicy.getMode()) {
		case EMPTY:
			drawCutBackground(g2d);
			break;
		case WIREFRAME:
			drawBox(g2d);
			break;
		case STUB:
			if (stubImage != null) {
				drawStub(g2d);
			} else {
				drawBox(g2d);
			}
			break;
		default:
			if ((stubImage == null) && (planarImage == null)) {
				drawBox(g2d);
			}
			// The full stub goes under the image only when the image is opaque, not high-res, or
			// absent. With alpha at high res it would show through transparent tile pixels, so
			// drawImage paints it only under tiles still pending.
			if (((stubImage != null) && !RenderLevel.doHighRes())
					|| ((stubImage != null) && !hasAlpha)
					|| ((stubImage != null) && (planarImage == null))) {
				drawStub(g2d);
			}	
			if (planarImage != null) {
				drawImage(g2d);
			}
		}
	}

	private void drawImage(Graphics2D g2d) {
		Rectangle clip = g2d.getClipBounds();
		
		// shift the clip into the PlanarImage's coordinate space,
		// which may start at a non-zero origin
		int minX = planarImage.getMinX();
		int minY = planarImage.getMinY();
		
		clip.x += minX;
		clip.y += minY;

		Point[] pts = planarImage.getTileIndices(clip);
		
		if (pts == null) {
			return;
		}
		
		// Visible tile indices, read by OnScreenUpdateTimerTask to prune the rendered list.
		Rectangle visible = getVisibleRect();
		visible.translate(minX, minY);
		onScreenPoints = planarImage.getTileIndices(visible);
		
		Dimension dim = new Dimension(planarImage.getWidth(), 
						planarImage.getHeight());
		
		for (Point pt : pts) {
			// The key includes the image size, so equal tile indices of differently sized images
			// stay separate.
			final TileKey key = new TileKey(dim, pt);
			
			Future<BufferedImage> f = requestRenderedTile(key);
			
			BufferedImage bi = null;
			
			// Pending or cancelled tile. With alpha and a stub, the stub is drawn clipped to this
			// tile. With no stub, the tile area is filled. With a stub but no alpha, nothing is
			// drawn, since paint already drew the whole stub.
			if (!f.isDone() || f.isCancelled()) {
				if (hasAlpha && (stubImage != null)) {
					int xX = planarImage.tileXToX(pt.x) - minX;
					int yY = planarImage.tileYToY(pt.y) - minY;
					
					Rectangle r = new Rectangle(xX, 
							yY, planarImage.getTileWidth(), 
							planarImage.getTileHeight());
					
					Rectangle oldClip = g2d.getClipBounds();
					Rectangle newClip = r.intersection(oldClip);
					g2d.setClip(newClip.x, newClip.y, newClip.width, newClip.height);
					
					Dimension size = getSize();
					
					g2d.drawRenderedImage(stubImage, stubSize.getScaleInstance(size.width, size.height));
					
					g2d.setClip(oldClip.x, oldClip.y, oldClip.width, oldClip.height);
				} else if (stubImage == null){				
					// fill in the space occupied by the tile
					g2d.setColor(COLOR_BOX_BACKGROUND);
					
					int xX = planarImage.tileXToX(pt.x) - minX;
					int yY = planarImage.tileYToY(pt.y) - minY;
					
					Rectangle r = new Rectangle(xX, yY, 
							planarImage.getTileWidth(), planarImage.getTileHeight());
					
					g2d.fill(r);
				}
			} else {
				// tile has been rendered, draw it to screen
				try {
					bi = f.get();
				} catch (InterruptedException e) {
					ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("Vpdbia'th*{kfd{0ey\u007fw/6") + pt //$NON-NLS-1$
							+ ActiveObjectDelegate$1.A_B_C_D("!-#") + e.getMessage()); //$NON-NLS-1$
				} catch (ExecutionException e) {
					ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("Vpdbia'th*{kfd{0ey\u007fw/6") + pt //$NON-NLS-1$
							+ ActiveObjectDelegate$1.A_B_C_D("!-#") + e.getMessage()); //$NON-NLS-1$
				}
				
				if (bi != null) {
					g2d.drawRenderedImage(bi, 
						AffineTransform.getTranslateInstance(planarImage.tileXToX(pt.x) - minX, 
															 planarImage.tileYToY(pt.y) - minY));
				}
			}
		}
	}
	
	private void drawStub(Graphics2D g2d) {
		// take into account clip offsets
		Dimension size = super.getSize();
		size.width -= 2 * leftOffset;
		size.height -= 2 * topOffset;
		
		g2d.drawRenderedImage(stubImage, stubSize.getScaleInstance(size.width, size.height));
	}
	
	private void drawCutBackground(Graphics2D g2d) {
		g2d.setColor(CUT_BACKGROUND);
		
		g2d.fillRect(0, 0, getWidth() - (2 * leftOffset) - 1, 
				getHeight() - (2 * topOffset) - 1);
	}
	
	private void drawBox(Graphics2D g2d) {
		// The box that appears when image not loaded
		g2d.setColor(COLOR_BOX_BACKGROUND);
		int width = getWidth() - (2 * leftOffset);
		int height = getHeight() - (2 * topOffset);
		
		int fntSize = g2d.getFont().getSize();
		
		g2d.fillRect(0, 0, width - 1, height - 1);
		
		// The frame
		g2d.setColor(Color.BLACK);
		g2d.drawRect(0, 0, width - 1, height - 1);
		
		// The inside bits
		g2d.setColor(Color.LIGHT_GRAY);
		// Calculates a cross about 15% of the size of the box, centered in it
		final double RATIO = .15;
		int lineWidth = (int)(width*RATIO);
		int lineHeight = (int)(height*RATIO);
		// Example: a 200x100 box gives a 30x15 cross starting at (85, 42).
		int firstPixelX = (int)((double)width/2d - (double)lineWidth/2d);
		int firstPixelY = (int)((double)height/2d - (double)lineHeight/2d);
		
		Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.drawLine(firstPixelX, firstPixelY, 			// First line
				firstPixelX + lineWidth, firstPixelY + lineHeight);

		g2d.drawLine(firstPixelX, firstPixelY+lineHeight,		// Second line
				firstPixelX + lineWidth, firstPixelY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
		
		// box with image description
		if (description != null) {
			// Measured once and cached; later font changes are not re-measured.
			if (textRect == null) {
					textRect = (new TextLayout(description, 
						g2d.getFont(), g2d.getFontRenderContext())).getBounds();
			}
			
			final int pad = 7;
			
			// The label is drawn only when text plus 7 px padding per side fits strictly inside
			// the box.
			if ((textRect.getWidth() + 2 * pad < width) &&
				(textRect.getHeight() + 2 * pad < height)) {
				// text centered horizontally in a box near the top
				int xPos = (int) ((width - textRect.getWidth()) / 2);
				int yPos = 5 + pad;
	
				g2d.setColor(Color.WHITE);
				g2d.fillRect(5, 5, width - 11,
						(int) (textRect.getHeight() + 2 * pad));
	
				g2d.setColor(Color.BLACK);
				g2d.drawRect(5, 5, width - 11,
						(int) (textRect.getHeight() + 2 * pad));
				
				g2d.setColor(Color.BLACK);
				g2d.drawString(description, xPos, yPos + fntSize);
			}
		}
	}
	
	private Future<BufferedImage> requestRenderedTile(final TileKey index) {
		if (planarImage == null) {
			return null;
		}
		
		// A cached future that is null or cancelled is replaced by a fresh renderer and
		// resubmitted, so tiles skipped while off-screen are rendered once they are needed.
		if (tileCache.containsKey(index)) {
			Future<BufferedImage> tile = tileCache.get(index);
			
			if ((tile != null) && !tile.isCancelled()) {
				return tile;
			}
		}
		
		TileRenderer renderer = new TileRenderer(planarImage, index);
		// Cached before submitting, so a repaint in the meantime finds this renderer instead of
		// queuing a duplicate.
		tileCache.put(index, renderer);
		
		threadPool.execute(renderer);
		return renderer;
	}
	
	private class TileRenderer implements Runnable, Future<BufferedImage> {

		private final TileKey index;
		private final PlanarImage image;
		private BufferedImage bi;
		private Object imageLock = new Object();
		private AtomicBoolean finished = new AtomicBoolean(false);
		private AtomicBoolean cancelled = new AtomicBoolean(false);
		
		public TileRenderer(PlanarImage image, TileKey index) {
			this.index = index;
			this.image = image;
		
			if (image == null) {
				cancelled.set(true);
			}
		}
		
		public void run() {
			if (cancelled.get()) {
				return;
			}
			
			try {
				Point pt = index.point;
				Rectangle r = image.getTileRect(pt.x, pt.y);
				r.translate(-image.getMinX(), -image.getMinY());
				
				// A tile that scrolled away before its turn is marked cancelled, not rendered; the
				// next request for it creates a new renderer.
				if (!getVisibleRect().intersects(r)) {
					// don't render, this tile not visible
					cancelled.set(true);
					return;
				}

				Raster ras = image.getTile(pt.x, pt.y);
				
				// Cancellation is checked between the costly steps so cancel() stops work early.
				if (cancelled.get()) {
					return;
				}
				
				DataBuffer db = ras.getDataBuffer();
				WritableRaster wr = Raster.createWritableRaster(ras.getSampleModel(), db, null);
				ColorModel cm = image.getColorModel();

				bi = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), null);
				BufferedImage tempBI = ImageUtil.createOnscreenImage(
						bi.getWidth(),	bi.getHeight(), image.getColorModel().getTransparency());
				
				Graphics2D g2d = tempBI.createGraphics();
				g2d.drawImage(bi, new AffineTransform(), null);
				g2d.dispose();
				
				bi = tempBI;
				
				if (cancelled.get()) {
					return;
				}
			
				rendered.add(index);
			} finally {
				// Runs even on exception or early return, so finished is always set and waiters in
				// get() wake. Waiters resume only after this lock is released, so the order of the
				// two lines does not matter.
				synchronized (imageLock) {
					imageLock.notifyAll();
					finished.set(true);
				}
			}

			if (!cancelled.get()) {
				// There is an update to the image, but the repaint is
				// happening in a different thread
				int nX = planarImage.tileXToX(index.point.x) - planarImage.getMinX();
				int nY = planarImage.tileYToY(index.point.y) - planarImage.getMinY();
				int nWidth = bi.getWidth();
				int nHeight = bi.getHeight();
				
				repaint(nX, nY, nWidth, nHeight);
			}
		}

		public boolean cancel(boolean mayInterruptIfRunning) {
			synchronized (imageLock) {
				cancelled.set(true);
				// Unstarted tasks leave the queue; a running one sees the flag at its next check.
				threadPool.remove(this);
			}

			return true;
		}

		public BufferedImage get() throws InterruptedException, ExecutionException {
			synchronized (imageLock) {
				// Returns null if cancelled before finishing.
				while (!finished.get() && !cancelled.get()) {
					// wait until image is finished
					imageLock.wait();
				}
				
				return bi;
			}
		}

		// wait for a time
		public BufferedImage get(long timeout, TimeUnit unit) throws InterruptedException,
				ExecutionException, TimeoutException {
			
			synchronized (imageLock) {
				// return at once if already finished or cancelled
				if (finished.get() || cancelled.get()) {
					return bi;
				}
				
				// Never throws TimeoutException; on timeout it returns whatever bi holds, possibly
				// null. A timeout that converts to 0 ms waits until notified.
				imageLock.wait(unit.toMillis(timeout));
				return bi;
			}
		}

		public boolean isCancelled() {
			synchronized (imageLock) {
				return cancelled.get();
			}
		}

		public boolean isDone() {
			synchronized (imageLock) {
				// True after run ends even when cancelled, so callers also check isCancelled.
				return finished.get();
			}
		}
	}
	
	private static class RenderThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			// Daemon threads keep the pool from holding the JVM open; priority 4 is just below
			// normal.
			t.setDaemon(true);
			t.setName(ActiveObjectDelegate$1.A_B_C_D("UiogWaidn|_d\u007fipl")); //$NON-NLS-1$
			t.setPriority(4);
			return t;
		}
	}
	
	private class OnScreenUpdateTimerTask extends TimerTask {

		public void run() {
			if (onScreenPoints == null) {
				return;
			}
			
			// Local copy, since the EDT may replace the field during this loop.
			Point[] currentOnScreen = onScreenPoints;
			
			// less painful to synchronize with the approach below
			TileKey[] tiles = rendered.toArray(new TileKey[0]);
			LinkedList<Point> points = new LinkedList<Point>();

			for (Point pt : currentOnScreen) {
				points.add(pt);
			}

			for (TileKey key : tiles) {
				// Points compare by coordinates only; the key's dimension is ignored.
				if (!points.contains(key.point)) {
					rendered.remove(key);
				}
			}
		}
	}
}
