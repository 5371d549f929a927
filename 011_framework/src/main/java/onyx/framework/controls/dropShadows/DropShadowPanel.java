/*
 * A Swing panel that paints its background and border inset by a horizontal and vertical offset
 * and fills the freed right and bottom strips with a shadow that fades column by column and row by
 * row. The preferred size grows by the offsets so that layouts leave room for the shadow. getSize
 * reports the size minus the offsets. The color and offsets are read on every paint. main builds a
 * demo window with two such panels over a tiled image.
 */
package onyx.framework.controls.dropShadows;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.ImagePanel;
import onyx.framework.utils.ImageUtil;

public class DropShadowPanel extends JPanel
{

    private Color shadowColor;
    private int xOffset;
    private int yOffset;

    public DropShadowPanel()
    {
        // The default shadow is an opaque dark gray (alpha 255), shifted 4 pixels right and 4
        // pixels down.
        this(new Color(0x40, 0x40, 0x40, 255), 4, 4);
    }

    public DropShadowPanel(Color shadowColor, int xOffset, int yOffset)
    {
        super();

        this.shadowColor = shadowColor;

        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        // Adds the offsets so the layout manager gives room for the shadow strips beyond the
        // content; for example, a preferred 100x30 becomes 104x34.
        dim.width += xOffset;
        dim.height += yOffset;

        return dim; 
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getSize()
     */
    public Dimension getSize()
    {
        Dimension dim = super.getSize();
        // Gives the content area without the shadow strips; a panel laid out at 104x34 with
        // offsets 4,4 reports 100x30. getWidth and getHeight still return the full size, and
        // paintComponent uses them.
        dim.width -= xOffset;
        dim.height -= yOffset;
        return dim;
    }

    public void setShadowColor(Color shadowColor)
    {
        this.shadowColor = shadowColor;

        //force repaint.
        repaint();
    }

    /**
     * The offsets are read by getPreferredSize and by each paint, so new values show at the next
     * layout or repaint.
     */
    public void setShadowOffset(int xOffset, int yOffset)
    {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
        Graphics2D graphics2D = (Graphics2D)g;

        //Paint the background, leaving room for the shadow
        graphics2D.setColor(getBackground());
        // Only the inset rectangle gets the background; the shadow loops below fill the strips to
        // its right and below it.
        graphics2D.fillRect(0, 0, getWidth() - xOffset, getHeight() - yOffset);

        // Get translucent shadow color
        int width = getWidth();
        int height = getHeight();
        graphics2D.setColor(shadowColor);

        // Paint right and bottom shadow
        int r = shadowColor.getRed();
        int gr = shadowColor.getGreen();
        int b = shadowColor.getBlue();
        int a = shadowColor.getAlpha();

        // Calculate right shadow step size
        int step = xOffset > 0 ? a / xOffset : 0;

        // Paint right shadow
        for (int i = width - xOffset, j = 1; i < getWidth(); i++, a -= step, j++)
        {
            Color c = new Color(r, gr, b, a);
            graphics2D.setColor(c);
            // The outermost column starts one pixel lower and ends one pixel higher, which trims
            // the shadow's corners.
            if (i == getWidth() - 1)
                graphics2D.drawLine(i, yOffset + 1, i, height - yOffset - 2 + j);
            else
                graphics2D.drawLine(i, yOffset, i, height - yOffset - 1 + j);
        }

        // Calculate bottom shadow step size
        a = shadowColor.getAlpha();
        step = yOffset > 0 ? a / yOffset : 0;

        // Paint bottom shadow
        for (int i = height - yOffset, j = 0; i < getHeight(); i++, a -= step, j++)
        {
            Color c = new Color(r, gr, b, a);
            graphics2D.setColor(c);
            if (i == getHeight() - 1)
                graphics2D.drawLine(xOffset + 1, i, width - xOffset - 1 + j, i);
            else
                graphics2D.drawLine(xOffset, i, width - xOffset - 1 + j, i);
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintBorder(java.awt.Graphics)
     */
    public void paintBorder(Graphics g)
    {
        Border border = getBorder();
        if (border != null)
            border.paintBorder(this, g, 0, 0, getWidth() - xOffset, getHeight() - yOffset);
    }

    public static void main(String args[])
    {
        //create a window with a background image.
        JFrame frame = new JFrame();
        frame.setSize(400, 400);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // A tiled image lies behind the panels, so the fading shadow alpha lets the image show
        // through.
        ImagePanel background = new ImagePanel
            (
                ImageUtil.createImageIcon(DropShadowPanel.class, ActiveObjectDelegate$1.A_B_C_D("")).getImage(),
                ImagePanel.DisplayType.TILED,
                    0.25f
                );
        background.setLayout(new BoxLayout(background, BoxLayout.X_AXIS));

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        // A transparent mainPanel keeps the tiled image visible around the shadowed panels.
        mainPanel.setOpaque(false);

        //create panel with shadow.
        DropShadowPanel panel = new DropShadowPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(Color.RED.brighter());
        panel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        // Horizontal glue in the X_AXIS box pushes the check box to the right edge.
        panel.add(Box.createHorizontalGlue());
        JCheckBox check = new JCheckBox(ActiveObjectDelegate$1.A_B_C_D("Uerx"));
        check.setOpaque(false);
        check.setFocusable(false);
        panel.add(check);

        //create a second shadowed panel with default settings.
        JComponent panel2 = new DropShadowPanel();
        panel2.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));

        mainPanel.add(panel);
        mainPanel.add(Box.createVerticalStrut(5));
        mainPanel.add(panel2);

        background.add(mainPanel);

        //show frame
        frame.setContentPane(background);
        frame.setVisible(true);
    }


}
