/*
 * Shows an Image through an off-screen buffer that matches the component's bounds.
 * createOffScreenImage and drawImage each allocate a buffer, clear it to black and draw the image
 * into it: the first scales the image to fill, the second places it unscaled at an offset. The
 * panel is its own ImageObserver, so an image still loading is drawn into the buffer later from
 * imageUpdate, after which repaint runs. paintComponent only copies the buffer to the screen,
 * scaled to the current bounds.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JComponent;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class BufferedImagePanel extends JComponent
{
    protected Image image;
    protected Image offScreenImage;
    protected Graphics offScreenGfx;

    /**
     * Size of the current buffer, used by drawOffScreen to clear it.
     */
    protected int viewerWidth = 0;
    protected int viewerHeight = 0;

    /**
     * Kept for imageUpdate, which redraws at these offsets; an image set through setImage that
     * finishes loading is also drawn unscaled at the last offsets.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public BufferedImagePanel(final Image image)
    {
        this.image = image;
    }

    public void addNotify()
    {
        super.addNotify();
        // Runs once the component has a peer, because createImage returns null while the component
        // is not displayable.
        createOffScreenImage();
    }

    public void createOffScreenImage()
    {
        Rectangle rect = getBounds();
        // With zero width or height nothing is changed and any earlier buffer is kept.
        if((rect.width > 0) && (rect.height > 0)){
            viewerWidth = rect.width;
            viewerHeight = rect.height;

            offScreenImage = createImage(rect.width, rect.height);
            if(offScreenImage != null){
                offScreenGfx = offScreenImage.getGraphics();

                offScreenGfx.setColor(Color.BLACK);
                offScreenGfx.fillRect(0, 0, rect.width, rect.height);

                if(image != null){
                    // Draws whatever is loaded so far, scaled to the whole buffer; the rest
                    // arrives through imageUpdate.
                    offScreenGfx.drawImage(image, 0, 0, rect.width, rect.height, this);
                }
            }
        }
    }

    public void setImage(final Image image)
    {
        this.image = image;
        createOffScreenImage();
        // Starts loading so that imageUpdate is called as data arrives.
        prepareImage(image, this);
    }

    public void drawImage(final Image img, final int offsetX, final int offsetY)
    {
        this.image = img;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        Rectangle rect = getBounds();

        viewerWidth = rect.width;
        viewerHeight = rect.height;

        offScreenImage = createImage(rect.width, rect.height);
        if(offScreenImage != null){
            offScreenGfx = offScreenImage.getGraphics();

            offScreenGfx.setColor(Color.BLACK);
            offScreenGfx.fillRect(0, 0, rect.width, rect.height);

            // an image that is loaded already gets no update, so it is drawn now
            if (prepareImage(img, this)) {
                drawOffScreen(img, offsetX, offsetY);
            }
        }
    }

    /**
     * Clears the whole buffer, then draws the image at its natural size; an offset of (-20, 10)
     * shows it 20 pixels left and 10 down, cropped to the buffer.
     */
    private void drawOffScreen(final Image img, final int offsetX, final int offsetY)
    {
        // no off-screen image yet while the panel has no size
        if (offScreenGfx == null) {
            return;
        }
        offScreenGfx.setColor(Color.BLACK);
        offScreenGfx.fillRect(0, 0, viewerWidth, viewerHeight);

        offScreenGfx.drawImage(img, offsetX, offsetY, this);
    }

    public Image getImage()
    {
        return image;
    }

    /**
     * Drawing on this Graphics changes the buffer and appears at the next paint; it is null until
     * a buffer exists.
     */
    public Graphics getDisplayedImageGC()
    {
        return offScreenGfx;
    }

    public void paintComponent(final Graphics g)
    {
        super.paintComponent(g);

        Rectangle rect = getBounds();

        g.setColor(Color.BLACK);
        g.fillRect(0, 0, rect.width, rect.height);

        if(offScreenImage != null){
            // If the panel was resized after the buffer was made, the buffer is stretched to the
            // new bounds until the next createOffScreenImage or drawImage.
            g.drawImage(offScreenImage, 0, 0, rect.width, rect.height, this);
        }
    }

    @Override
    public boolean imageUpdate(final Image img, final int infoflags,
                               final int x, final int y, final int width, final int height)
    {
        // An error is only printed; the flag test below still runs.
        if((infoflags & ImageObserver.ERROR) != 0){
            System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
        }

        // Returning false tells the image producer this observer needs no further updates; true
        // keeps them coming until all bits or a frame are present.
        if((infoflags & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS)) != 0){
            drawOffScreen(img, offsetX, offsetY);
            repaint();

            // Makes getImage return the image just drawn.
            image = img;

            return false;
        }else{
            return true;
        }
    }
}
