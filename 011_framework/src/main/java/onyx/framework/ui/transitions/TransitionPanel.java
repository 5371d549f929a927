package onyx.framework.ui.transitions;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel that shows one of its pages (its children, in the order added) at a time and moves
 * forward or back between them with an animation.
 */
public class TransitionPanel extends JPanel implements ActionListener
{
    private final CardLayout pages = new CardLayout();
    private Transition forwardTransition;
    private Transition backTransition;

    private int pageCount = 0;
    private Transition running;
    private BufferedImage fromImage;
    private BufferedImage toImage;
    private int step;
    private Timer timer;

    public TransitionPanel()
    {
        super.setLayout(pages);
    }

    /** Pages are kept in the order they are added; the constraint plays no part. */
    protected void addImpl(Component comp, Object constraints, int index)
    {
        super.addImpl(comp, String.valueOf(pageCount++), index);
    }

    public void setForwardTransition(Transition transition)
    {
        this.forwardTransition = transition;
    }

    public void setBackTransition(Transition transition)
    {
        this.backTransition = transition;
    }

    /** Moves on to the next page (after the last comes the first). */
    public void beginForwardTransition()
    {
        begin(forwardTransition, true);
    }

    /** Moves back to the page before (before the first comes the last). */
    public void beginBackTransition()
    {
        begin(backTransition, false);
    }

    private void begin(Transition transition, boolean forward)
    {
        if (timer != null)
            timer.stop();
        BufferedImage from = snapshot();
        if (forward)
            pages.next(this);
        else
            pages.previous(this);
        validate();
        if (transition == null || from == null)
        {
            running = null;
            repaint();
            return;
        }
        fromImage = from;
        toImage = snapshot();
        running = transition;
        step = 0;
        timer = new Timer(transition.getDelay(), this);
        timer.start();
    }

    /** One frame of the running animation. */
    public void actionPerformed(ActionEvent e)
    {
        step++;
        if (running == null || step >= running.getSteps())
        {
            timer.stop();
            running = null;
            fromImage = null;
            toImage = null;
        }
        repaint();
    }

    protected void paintChildren(Graphics g)
    {
        if (running != null && fromImage != null && toImage != null)
            running.paintStep((Graphics2D) g, fromImage, toImage, (float) step / running.getSteps());
        else
            super.paintChildren(g);
    }

    private BufferedImage snapshot()
    {
        if (getWidth() <= 0 || getHeight() <= 0)
            return null;
        BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (Component page : getComponents())
            if (page.isVisible())
            {
                Graphics pg = g.create(page.getX(), page.getY(), page.getWidth(), page.getHeight());
                page.paint(pg);
                pg.dispose();
            }
        g.dispose();
        return image;
    }
}
