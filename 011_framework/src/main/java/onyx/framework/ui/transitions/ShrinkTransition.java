package onyx.framework.ui.transitions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The old page shrinks towards its centre, uncovering the new one.
 */
public class ShrinkTransition extends Transition
{
    private final int endPercent;

    /**
     * @param endPercent the size, in percent, the old page has shrunk to when it goes
     * @param steps how many frames the animation has
     * @param delay milliseconds between frames
     */
    public ShrinkTransition(int endPercent, int steps, int delay)
    {
        super(steps, delay);
        this.endPercent = Math.max(0, Math.min(100, endPercent));
    }

    public void paintStep(Graphics2D g, BufferedImage from, BufferedImage to, float fraction)
    {
        g.drawImage(to, 0, 0, null);
        if (fraction >= 1f)
            return;
        double scale = 1.0 - fraction * (1.0 - endPercent / 100.0);
        int w = (int) Math.round(from.getWidth() * scale);
        int h = (int) Math.round(from.getHeight() * scale);
        g.drawImage(from, (from.getWidth() - w) / 2, (from.getHeight() - h) / 2, w, h, null);
    }
}
