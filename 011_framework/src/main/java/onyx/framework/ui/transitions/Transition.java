package onyx.framework.ui.transitions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An animation from one page of a TransitionPanel to another, drawn in a number of steps.
 */
public abstract class Transition
{
    private final int steps;
    private final int delay;

    /**
     * @param steps how many frames the animation has
     * @param delay milliseconds between frames
     */
    protected Transition(int steps, int delay)
    {
        this.steps = Math.max(1, steps);
        this.delay = Math.max(1, delay);
    }

    public int getSteps()
    {
        return steps;
    }

    public int getDelay()
    {
        return delay;
    }

    /**
     * Draws one frame.
     *
     * @param from the page being left
     * @param to the page being shown
     * @param fraction how far the animation is, from 0 (only the old page) to 1 (only the new)
     */
    public abstract void paintStep(Graphics2D g, BufferedImage from, BufferedImage to, float fraction);
}
