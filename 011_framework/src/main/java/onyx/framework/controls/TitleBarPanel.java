/*
 * Lays out a gradient title bar above an optional work panel that a click on the bar can hide and
 * show again. The panel listens for mouse events on its own title bar. When collapsing is allowed,
 * mouseClicked toggles setExpanded, which picks the hover/idle icon pair for the new state, shows
 * or hides the work panel, and notifies each registered ActionListener. The icon fields are shared
 * with the inner TitlePanel, which clips the painted title to leave room for the icon at the left
 * and the collapse icon at the right. The collapse icon stays hidden until setAllowCollapse(true)
 * is called.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.LineMetrics;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

/**
 * This panel adds the ability to display a title on a panel, and also
 * allows the panel to be collapsed and expanded.
 */
public class TitleBarPanel extends JPanel implements MouseListener {

    public static final String EXPANDED_EVENT = "EXPANDED_EVENT";
    public static final String COLLAPSED_EVENT = "COLLAPSED_EVENT";

    private String title;

    private ImageIcon icon;
    private TitlePanel titlePanel;
    private JComponent workPanel;
    private Color backgroundColor;
    private JLabel iconLabel;
    private JLabel collapseLabel;

    private ImageIcon mouseOnIcon;
    private ImageIcon mouseOffIcon;

    private boolean allowCollapse;
    /**
     * This is the inverse of getExpanded. It starts false, so a new panel counts as expanded.
     */
    private boolean collapsed;
    /**
     * Listeners are called in the order they were added, each with a new ActionEvent.
     */
    private Vector<ActionListener> actionListeners;

    public TitleBarPanel()
    {
        this(ActiveObjectDelegate$1.A_B_C_D(""));
    }
    public TitleBarPanel(String name)
    {
        this(name, null);
    }
    public TitleBarPanel(String name, ImageIcon icon)
    {
        this.title = name;
        this.icon = icon;
        
        allowCollapse = false;
        collapsed = false;
        
        backgroundColor = SystemColor.control;
        actionListeners = new Vector<>();

        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // These two resource strings are the same ones setExpanded(true) loads, so the starting
        // icons match the starting expanded state.
        mouseOnIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPecMvheypGvv3nqy"));
        mouseOffIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPecMvheypGv~{4orH"));
        iconLabel = new JLabel(icon);

        collapseLabel = new JLabel(mouseOffIcon);
        // Hidden until setAllowCollapse(true), matching allowCollapse being false.
        collapseLabel.setVisible(false);
        
        // Draws a horizontal gradient from white to the system control colour. setPanelColor later
        // replaces only the end colour.
        titlePanel = new TitlePanel(TitlePanel.HORIZONTAL_PANEL, Color.white, backgroundColor);
        titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
        titlePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Only the title bar reports mouse events here, and each handler also checks the event
        // source.
        titlePanel.addMouseListener(this);
        titlePanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        // The glue pushes the collapse label to the right edge while the title icon stays at the
        // left.
        titlePanel.add(iconLabel);
        titlePanel.add(Box.createHorizontalGlue());
        titlePanel.add(collapseLabel);

        add(titlePanel);
    }
    public JComponent getWorkPanel()
    {
        return workPanel;
    }
    /**
     * Replaces any earlier work panel. Under the vertical BoxLayout, the new one sits below the
     * title bar.
     */
    public void setWorkPanel(JComponent workPanel)
    {
        if (this.workPanel != null)
		{
			remove(this.workPanel);
		}
				
		this.workPanel = workPanel;
        add(this.workPanel, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
    }
    public JPanel getTitlePanel()
    {
        return titlePanel;
    }
    public boolean getExpanded()
    {
        return collapsed == false;
    }
    public void setAllowCollapse(boolean allow)
    {
        allowCollapse = allow;
        // While collapsing is off, clicks on the bar do nothing and the collapse icon is hidden.
        collapseLabel.setVisible(allow);
		collapseLabel.updateUI();
    }
    /**
     * Recolours the work panel background and the gradient's end colour. The gradient still starts
     * from white.
     */
    public void setPanelColor(Color color)
    {
        if (workPanel != null)
        {
            workPanel.setBackground(color);
			workPanel.updateUI();
        }

		if (titlePanel != null)
		{
			titlePanel.setColors(Color.white, color);
		}
    }
	
    public void setBorder()
    {
    }

    public void addActionListener(ActionListener listener)
    {
        actionListeners.add(listener);
    }
    public void removeActionListener(ActionListener listener)
    {
        actionListeners.remove(listener);
    }
    /**
     * Sets the state first, then loads the icon pair for that state, toggles the work panel's
     * visibility, refreshes the UI and fires listeners. It does not compare with the current
     * state, so repeating the same value still reloads the icons and notifies the listeners.
     */
    public void setExpanded(boolean value)
    {
        collapsed = value == false;

        if (value)
        {
            mouseOnIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                    ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPecMvheypGvv3nqy"));
            mouseOffIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                    ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPecMvheypGv~{4orH"));
            if (workPanel != null)
            {
                workPanel.setVisible(true);
            }

			updateUI();
		
            Dimension d = titlePanel.getPreferredSize();
            d.width = getWidth();
            if (workPanel != null)
            {
                d.height += workPanel.getPreferredSize().height;
            }
            for (int i=0;i<actionListeners.size();i++)
            {
                // Each listener gets an event with id 0 and a command string from
                // ActiveObjectDelegate$1.A_B_C_D. A different command string is used when
                // collapsing.
                actionListeners.get(i).actionPerformed(new ActionEvent(this, 0, ActiveObjectDelegate$1.A_B_C_D("FZSCKBDDXM]OCZ")));
            }
            updateUI();
        }
		else
		{
            mouseOnIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                    ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPv~e{KxfkwnEtt1pOG"));
            mouseOffIcon = ImageUtil.createImageIcon(TitleBarPanel.class,
                    ActiveObjectDelegate$1.A_B_C_D("jmdebw*thgg|ndldPv~e{KxfkwnEt|y2QPF"));
            if (workPanel != null)
            {
                workPanel.setVisible(false);
            }

			updateUI();
			
            Dimension d = titlePanel.getPreferredSize();
            d.width = getWidth();
            for (int i=0;i<actionListeners.size();i++)
            {
                actionListeners.get(i).actionPerformed(new ActionEvent(this, 0, ActiveObjectDelegate$1.A_B_C_D("DOOPFVVCMWP^JD[")));
            }
			
			updateUI();
        }

        // Shows the idle icon of the new pair. mouseClicked replaces it right after with the hover
        // icon, because the pointer is still over the bar.
        collapseLabel.setIcon(mouseOffIcon);
    }

    /****************************************************************************
     *                           Event Responders                               *
     ****************************************************************************/
    /** Invoked when the TitlePanel has been clicked. */
    public void mouseClicked(MouseEvent e)
    {
        if (e.getSource() == titlePanel)
        {
            if (allowCollapse)
            {
                if (collapsed)
                {
                    setExpanded(true);
                }
                else
                {
                    setExpanded(false);
                }

                // setExpanded has just swapped the icon pair, so this shows the new state's hover
                // icon.
                collapseLabel.setIcon(mouseOnIcon);

            }
        }
    }
    /** Not implemented. */
    public void mousePressed(MouseEvent e)
    {
    }
    /** Not implemented. */
    public void mouseReleased(MouseEvent e)
    {
    }
    /** Invoked when the mouse enters the title panel. */
    public void mouseEntered(MouseEvent e)
    {
        if (e.getSource() == titlePanel)
        {
            if (allowCollapse)
            {
                collapseLabel.setIcon(mouseOnIcon);
            }
        }
    }
    /** Invoked when the mouse exits the title panel. */
    public void mouseExited(MouseEvent e)
    {
        if (e.getSource() == titlePanel)
        {
            if (allowCollapse)
            {
                collapseLabel.setIcon(mouseOffIcon);
            }
        }
    }

    /****************************************************************************
     *                            Custom Panels                                 *
     ****************************************************************************/
    private static class CustomGradientPanel extends JPanel
    {
        /**
         * Selects whether paintComponent runs the gradient top to bottom or left to right.
         */
        public static final int VERTICAL_PANEL = 0;
        public static final int HORIZONTAL_PANEL = 1;

        protected int direction;

        protected Color startColor;
        protected Color endColor;

        /**
         * With rounding on, paintComponent fills a rounded rectangle instead of a plain one.
         */
        protected boolean roundCorners = true;

        public CustomGradientPanel(int direction, Color startColor, Color endColor)
        {
            this.direction = direction;
            this.startColor = startColor;
            this.endColor = endColor;
        }
        public void setColors(Color startColor, Color endColor)
        {
            this.startColor = startColor;
            this.endColor = endColor;

            repaint();
        }
        public void paintComponent(Graphics g)
        {
            int width = getWidth();
            int height = getHeight();

            Graphics2D g2 = (Graphics2D)g;

            if (direction == VERTICAL_PANEL)
            {
                g2.setPaint(new GradientPaint(0, 0, startColor, 0, height, endColor));
            }
            else
            {
                g2.setPaint(new GradientPaint(0, 0, startColor, width, 0, endColor));
            }
            if (roundCorners)
            {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The shape is drawn 20 pixels taller than the panel, so its lower rounded corners
                // fall outside the component. Only the top corners look rounded, and the bar joins
                // the work panel below with a straight edge.
                g2.fillRoundRect(0, 0, width, height + 20, 10, 10);
            }
            else
            {
                g2.fillRect(0, 0, width, height);
            }
        }
    }
    /**
     * This is a non-static inner class so it can read the outer panel's title, icon and
     * mouseOnIcon when painting.
     */
    private class TitlePanel extends CustomGradientPanel
    {
        public TitlePanel(int direction, Color startColor, Color endColor)
        {
            super(direction, startColor, endColor);
        }

        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            Graphics2D g2 = (Graphics2D)g;

            // This needs a border. The one set in the TitleBarPanel constructor gives 5-pixel
            // insets.
            Insets insets = getBorder().getBorderInsets(this);

            int width = getWidth() - (insets.left + insets.right);
            int height = getHeight() - (insets.top + insets.bottom);

            g2.translate(insets.left, insets.top);

            Shape clip = g2.getClip();

            // The title starts after the left icon plus a 5-pixel gap, or at 0 when there is no
            // icon.
            int xVal = 0;

            if (icon != null)
            {
                xVal = icon.getIconWidth() + 5;
            }

            // Room for the collapse icon is reserved even while that icon is hidden.
            int iconWidth = mouseOnIcon.getIconWidth() + 5;

            // The clip keeps long titles from running under the collapse icon. For a width of 200,
            // a 16-pixel icon and a 12-pixel collapse icon, the text spans x=21 with a width of
            // 200-(21+17)=162.
            g2.setClip(xVal, clip.getBounds().y, width - (xVal + iconWidth), clip.getBounds().height);
            g2.setColor(Color.black);

            LineMetrics metrics = g2.getFontMetrics(g2.getFont()).getLineMetrics(title, g);

            double fontHeight = metrics.getAscent();

            double spot = fontHeight;

            // Centres the ascent vertically. For a height of 20 and an ascent of 12, the baseline
            // is (20-12)/2+12=16.
            spot = (height - spot) / 2D + spot;

            g2.drawString(title, xVal, (int)spot);

            // Undoes the clip and translation so later painting with this Graphics is not shifted
            // or cut off.
            g2.setClip(clip);
            g2.translate(-insets.left, -insets.top);
        }
    }

}
