package onyx.preflight.source;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import onyx.core.page.IPageTile;
import onyx.core.page.PreviewMode;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.utils.Resolution;

/**
 * Shows a page tile: its preview image (its stub image when the page shows stubs) at its size on
 * the page at the current zoom, outlined while it is selected. Each update takes the image and
 * the size from the tile anew.
 */
public class TileCanvas extends JComponent implements IVisualProxy
{
    private static final long serialVersionUID = 1L;

    private final IPageTile tile;
    private volatile BufferedImage image;

    public TileCanvas(IPageTile tile)
    {
        this.tile = tile;
    }

    public JComponent getComponent()
    {
        return this;
    }

    public void updateProxy(Object object)
    {
        ISourceImage source = tile.getPreviewMode() == PreviewMode.STUB ? tile.getStubSourceImage()
                : tile.getPreviewSourceImage();
        image = source == null ? null : source.getBufferedImage();
        Dimension size = tile.getSize();
        Resolution screen = Resolution.getScreenResolution().getScaledInstance(tile.getCurrentZoom(), tile.getCurrentZoom());
        Dimension pixels = new Dimension(screen.mm2PixelsX(size.width), screen.mm2PixelsY(size.height));
        setPreferredSize(pixels);
        setSize(pixels);
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        BufferedImage shown = image;
        if (shown != null)
            g.drawImage(shown, 0, 0, getWidth(), getHeight(), null);
        if (tile.isSelected())
        {
            g.setColor(Color.BLUE);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
