package onyx.preflight.job;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.CutterConstraints.CutterMarkToPlace;
import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterType;
import onyx.core.page.IPageTile;
import onyx.core.page.PreviewMode;
import onyx.core.placement.PlacementLocation;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;
import onyx.framework.utils.Resolution;

/**
 * The page of a job and the tiles placed on it, shown at one zoom. Sizes and places are in
 * hundredths of a millimetre. For the chosen cutter it places the registration marks the cutter's
 * type asks for around the printable area, each as a RegistrationMarkTile.
 */
public class PageManager implements IVisualProxyProvider
{
    private final Dimension pageSize;
    private final Rectangle printableBounds;
    private final double zoom;
    private final List<IPageTile> tiles = new ArrayList<IPageTile>();
    private final VisualProxyManager proxyManager = new VisualProxyManager();

    /**
     * @param pageSize        the size of the page
     * @param printableBounds the area of the page the print takes
     * @param zoom            the zoom the page is shown at
     */
    public PageManager(Dimension pageSize, Rectangle printableBounds, double zoom)
    {
        this.pageSize = pageSize;
        this.printableBounds = printableBounds;
        this.zoom = zoom;
    }

    public PreviewMode getPreviewMode()
    {
        return PreviewMode.PREVIEW;
    }

    public double getZoom()
    {
        return zoom;
    }

    /** Places the marks of the cutter's type (none for null) in place of those placed before. */
    public void setCutter(ICutter cutter)
    {
        List<IPageTile> placed = new ArrayList<IPageTile>();
        if (cutter != null)
        {
            ICutterType type = cutter.getCutterType();
            CutterConstraints constraints = type.createCutterConstraints(type.getPShopID());
            for (CutterMarkToPlace m : constraints.getMarks(printableBounds, new Rectangle(pageSize), null))
            {
                if (m.mark instanceof CutterRegistrationMark)
                {
                    RegistrationMarkTile tile = new RegistrationMarkTile(this, (CutterRegistrationMark) m.mark);
                    tile.setPlacement(new PlacementLocation(0, new Point(m.x, m.y)));
                    placed.add(tile);
                }
            }
        }
        synchronized (tiles)
        {
            for (IPageTile t : tiles)
                t.cleanup();
            tiles.clear();
            tiles.addAll(placed);
        }
        proxyManager.updateProxies();
    }

    /** @return the tiles on the page now */
    public List<IPageTile> getTiles()
    {
        synchronized (tiles)
        {
            return new ArrayList<IPageTile>(tiles);
        }
    }

    /** @return a view of the page and its tiles */
    public JComponent createProxy(UIProperty property, UIType type)
    {
        return proxyManager.addProxy(new PageView(property, type));
    }

    /**
     * The page in white with each tile's own view at the tile's place.
     */
    private class PageView extends JPanel implements IVisualProxy
    {
        private static final long serialVersionUID = 1L;

        private final UIProperty property;
        private final UIType type;

        PageView(UIProperty property, UIType type)
        {
            super(null);
            this.property = property;
            this.type = type;
            setBackground(Color.GRAY);
        }

        private Resolution screen()
        {
            return Resolution.getScreenResolution().getScaledInstance(zoom, zoom);
        }

        public JComponent getComponent()
        {
            return this;
        }

        public void updateProxy(Object object)
        {
            removeAll();
            Resolution r = screen();
            for (IPageTile tile : getTiles())
            {
                JComponent c = tile.createProxy(property, type);
                Point p = tile.getPlacement().getLocation();
                c.setBounds(new Rectangle(new Point(r.mm2PixelsX(p.x), r.mm2PixelsY(p.y)), c.getPreferredSize()));
                add(c);
            }
            revalidate();
            repaint();
        }

        public Dimension getPreferredSize()
        {
            Resolution r = screen();
            return new Dimension(r.mm2PixelsX(pageSize.width), r.mm2PixelsY(pageSize.height));
        }

        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            Resolution r = screen();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, r.mm2PixelsX(pageSize.width), r.mm2PixelsY(pageSize.height));
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(r.mm2PixelsX(printableBounds.x), r.mm2PixelsY(printableBounds.y),
                    r.mm2PixelsX(printableBounds.width), r.mm2PixelsY(printableBounds.height));
        }
    }
}
