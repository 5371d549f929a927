package onyx.framework.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Image and icon helpers.
 */
public class ImageUtil
{
    /** Side of the blank icon that stands in for an image that is not there. */
    private static final int PLACEHOLDER_SIZE = 16;

    /**
     * Loads an icon from a resource next to the class. Where the path is empty or no such image
     * is there, a blank (transparent) placeholder icon is returned, never null.
     */
    public static ImageIcon createImageIcon(Class<?> cls, String path)
    {
        URL url = (path == null || path.isEmpty()) ? null : cls.getResource(path);
        if (url != null)
        {
            ImageIcon icon = new ImageIcon(url);
            if (icon.getIconWidth() > 0)
                return icon;
        }
        return new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * Reads an icon from a stream (the stream is not closed).
     *
     * @return the icon, or null when the stream holds no image that can be read
     */
    public static ImageIcon createImageIcon(InputStream stream)
    {
        try
        {
            BufferedImage image = ImageIO.read(stream);
            return image == null ? null : new ImageIcon(image);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /** @return the image as a BufferedImage with alpha (the image itself if it already is one) */
    public static BufferedImage toBufferedImage(Image image)
    {
        if (image instanceof BufferedImage)
            return (BufferedImage) image;
        ImageIcon loaded = new ImageIcon(image); // waits until the image is loaded
        BufferedImage result = new BufferedImage(Math.max(1, loaded.getIconWidth()), Math.max(1, loaded.getIconHeight()),
                                                 BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(loaded.getImage(), 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * @return an image laid out like the screen's, fast to draw there, with the given
     * Transparency (OPAQUE, BITMASK or TRANSLUCENT)
     */
    public static BufferedImage createOnscreenImage(int width, int height, int transparency)
    {
        if (!GraphicsEnvironment.isHeadless())
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .getDefaultConfiguration().createCompatibleImage(width, height, transparency);
        return new BufferedImage(width, height,
                                 transparency == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
    }

    /** Shows the image in a window of its own (for trying code out); does nothing without a screen. */
    public static void displayImage(RenderedImage image, String title)
    {
        displayImage(image, title, null, null);
    }

    public static void displayImage(RenderedImage image, String title, Dimension size)
    {
        displayImage(image, title, size, null);
    }

    /**
     * @param size the window size, or null to fit the image
     * @param location the window position on the screen, or null
     */
    public static void displayImage(RenderedImage image, String title, Dimension size, Point location)
    {
        if (GraphicsEnvironment.isHeadless() || image == null)
            return;
        BufferedImage shown;
        if (image instanceof BufferedImage)
        {
            shown = (BufferedImage) image;
        }
        else
        {
            shown = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = shown.createGraphics();
            g.drawRenderedImage(image, new java.awt.geom.AffineTransform());
            g.dispose();
        }
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(shown))));
        if (size != null)
            frame.setSize(size);
        else
            frame.pack();
        if (location != null)
            frame.setLocation(location);
        frame.setVisible(true);
    }
}
