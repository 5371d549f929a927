package onyx.framework.controls.carosel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Creates an image that reflects downwards.
 */
public class ReflectedImageLabel extends JLabel {

    private String text = ActiveObjectDelegate$1.A_B_C_D("");
    private BufferedImage bufferedImage = null;
    private static final Font reference = new Font(ActiveObjectDelegate$1.A_B_C_D(""), Font.BOLD, 14);
    
    public ReflectedImageLabel(String imageURLString) {
        Image original = getImage(imageURLString);
        if (original != null) {
            setupImage(original);
        }
    }

    public ReflectedImageLabel(Image original) {
        if (original != null) {
            setupImage(original);
        }
    }
    
    public ReflectedImageLabel(String imageURLString, int width, int height) {
        this(imageURLString);
        setPreferredSize(new Dimension(width, height));
    }

    public ReflectedImageLabel(Image original, int width, int height) {
        this(original);
        setPreferredSize(new Dimension(width, height));
    }


    public ReflectedImageLabel(String imageURLString, String text, int width, int height) {
        this(imageURLString, width, height);
        this.text = text;
    }

    public ReflectedImageLabel(Image original, String text, int width, int height) {
        this(original, width, height);
        this.text = text;
    }
    
    private Image getImage(String str) {
        BufferedImage original = null;
        try {
            original = ImageIO.read(new URL(str));
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (original == null) {
            return null;
        }
        return original;
    }
    
    private void setupImage(Image original) {

        // use the default screen configuration so we can create
        // a compatible BufferedImage
        GraphicsConfiguration gfxConfig = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getDefaultScreenDevice().getDefaultConfiguration();

        // make the image 1.5 times as tall so that there is room below the
        // original for the reflected image
        BufferedImage combined = gfxConfig.createCompatibleImage((int)
                (original.getWidth(null)), (int) (original.getHeight(null) * 1.5),
                Transparency.TRANSLUCENT);

        // a graphics context to help us draw the image onto the combined buffered image
        Graphics2D g = combined.createGraphics();

        // lay down the original image we will then create the reflection
        g.drawImage(original, 0, 0, null);
        g.dispose();


        // now create the reflected image
        BufferedImage reflection = gfxConfig.createCompatibleImage(original.getWidth(null), original.getHeight(null),
                Transparency.TRANSLUCENT);
        g = reflection.createGraphics();
        // the reflection is the same height as the original image
        final int h = original.getHeight(null);

        // need to flip vertically since we're creating a reflection
        // along the horizontal axis
        AffineTransform yFlipTransform = AffineTransform.getScaleInstance(1, -1);
        yFlipTransform.translate(0, -h);
        // save us the original AffineTransform that was associated with
        // the graphics object.  we will want to set this back once we're
        // done with the y-axis flip transformation.
        AffineTransform g_original_ctm = g.getTransform();
        g.setTransform(yFlipTransform);

        // lay down the original image again but now it's flipped along the horizontal axis
        g.drawImage(original, 0, 0, original.getWidth(null), h, 0, 0,
                original.getWidth(null), original.getHeight(null), null);
        // restore original transformation
        g.setTransform(g_original_ctm);

        // paint a vertical gradient on it to create the fading reflection effect
        GradientPaint painter = new GradientPaint(0, 0, new Color(0.0f, 0.0f, 0.0f, 0.5f),
                0, h / 2.0f, new Color(0.0f, 0.0f, 0.0f, 1.0f));
        // DstOut removes the reflection's alpha where the gradient is opaque, fading it out
        g.setComposite(AlphaComposite.DstOut);
        
        g.setPaint(painter);
        // lay down the gradient
        g.fill(new Rectangle2D.Double(0, 0, original.getWidth(null), original.getHeight(null)));
        g.dispose();

        // set the Graphics to the combined image Graphics while
        // painting the reflected image
        g = combined.createGraphics();
        
        // draw the reflected image below the original
        g.drawImage(reflection, 0, original.getHeight(null), null);
        g.dispose();
        this.bufferedImage = combined;
        setPreferredSize(new Dimension(original.getWidth(null), original.getHeight(null)));
    }
    
    @Override
    public Dimension getPreferredSize() {
        Dimension sup = super.getPreferredSize();
        sup.height = (int)(sup.height * 1.5);
        return sup;
    }
    
    @Override
    public void paint(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics;
        
        Image image = bufferedImage;

        final int h = (int) ((double) getHeight() / 1.5);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (image != null) {
            g2d.drawImage(image, 0, 0, getWidth(), getHeight(),
                    0, 0, image.getWidth(null), image.getHeight(null), null);
        }
        
        if (text.length() > 0) {
            Graphics2D g = (Graphics2D) graphics;
            
            Rectangle2D font = reference.getStringBounds(text, g.getFontRenderContext());
            
            double ratio = getWidth() / font.getWidth();
            
            g.setFont(new Font(ActiveObjectDelegate$1.A_B_C_D(""), Font.BOLD, (int) (14 * ratio)));
            
            graphics.setColor(Color.WHITE);
            graphics.drawString(text, 0, (int)(font.getHeight() * ratio) + h);
        }
    }
}
