package onyx.framework.controls;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints an image behind its children.
 */
public class ImagePanel extends JPanel
{
    /** How the image fills the panel. */
    public enum DisplayType
    {
        /** Repeated across the panel from its top left corner. */
        TILED
    }

    private final Image image;
    private final float opacity;

    /**
     * @param displayType how the image fills the panel
     * @param opacity 0 (invisible) to 1 (solid)
     */
    public ImagePanel(Image image, DisplayType displayType, float opacity)
    {
        this.image = image;
        this.opacity = opacity;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int iw = image == null ? -1 : image.getWidth(this);
        int ih = image == null ? -1 : image.getHeight(this);
        if (iw <= 0 || ih <= 0)
            return;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, opacity))));
        int w = getWidth();
        int h = getHeight();
        for (int y = 0; y < h; y += ih)
            for (int x = 0; x < w; x += iw)
                g2.drawImage(image, x, y, this);
        g2.dispose();
    }
}
