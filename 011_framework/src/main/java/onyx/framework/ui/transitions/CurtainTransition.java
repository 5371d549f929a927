package onyx.framework.ui.transitions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The old page parts in the middle like a curtain, its halves drawing back to the sides to
 * show the new page.
 */
public class CurtainTransition extends Transition
{
    private static final int STEPS = 20;
    private static final int DELAY = 15;

    public CurtainTransition()
    {
        super(STEPS, DELAY);
    }

    public void paintStep(Graphics2D g, BufferedImage from, BufferedImage to, float fraction)
    {
        g.drawImage(to, 0, 0, null);
        int w = from.getWidth();
        int h = from.getHeight();
        int half = w / 2;
        int shift = Math.round(half * fraction);
        if (half - shift <= 0)
            return;
        // left half slides left, right half slides right
        g.drawImage(from, -shift, 0, half - shift, h, 0, 0, half, h, null);
        g.drawImage(from, half + shift, 0, w + shift, h, half, 0, w, h, null);
    }
}
