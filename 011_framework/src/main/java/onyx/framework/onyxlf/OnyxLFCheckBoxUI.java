/*
 * Paints a check box as a rounded box, with a cross when it is selected, laid out beside its label
 * text or an HTML view. createUI returns one shared instance. installUI reads the colors once
 * through OnyxLF.color with fallbacks, plus two plain UIManager colors, and uninstallUI clears the
 * flag so they are read again. paint lays the icon and text into shared rectangles and fills the
 * background if the component is opaque. It then draws the box, border and cross with antialiasing
 * in enabled or disabled colors, and finally the text and, when focused, a dashed rectangle around
 * it.
 */
package onyx.framework.onyxlf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class OnyxLFCheckBoxUI extends BasicCheckBoxUI
    implements Serializable
{
    /**
     * Returned by createUI for every check box, so the color fields below are common to all of
     * them.
     */
    private static final OnyxLFCheckBoxUI m_buttonUI = new OnyxLFCheckBoxUI();
    
    protected Color enabledBackground, disabledText, enabledBorder, checkColor;
   	protected Color background, foreground;
    protected int checkBoxWidth = 13;
    /**
     * Guards installUI so the colors are read once per install cycle.
     */
    private boolean defaults_initialized = false;
    
    // These 4 objects are shared and reused on every paint
    private static Dimension size = new Dimension();
    /**
     * Reset at the start of each paint; iconRect is also shrunk in place while drawing the cross,
     * and the next paint's reset undoes that.
     */
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();
    
    public static ComponentUI createUI(JComponent c)
    {
        return m_buttonUI;
    }
    
    public void installUI(JComponent c)
    {
    	super.installUI(c);
        if(!defaults_initialized)
        {
        	// Colors the defaults do not hold give way to a white box with a dark border and cross.
        	enabledBackground = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.white);
        	disabledText = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.gray);
        	enabledBorder = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.darkGray);
        	checkColor = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.black);
        	// These two have no fallback, so a missing key leaves them null.
        	background = UIManager.getColor(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""));
        	foreground = UIManager.getColor(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""));
            c.setBackground(background);
            defaults_initialized = true;
        }
    }
    
    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        // Clearing the flag makes the next installUI read the colors again.
        defaults_initialized = false;
    }
    
    public void paint(Graphics g, JComponent c)
    {
        Icon buttonIcon;
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        
        g.setFont(c.getFont());
        FontMetrics fm = g.getFontMetrics();
        
        // getSize writes into the shared Dimension instead of allocating a new one.
        size = b.getSize (size);
        
        viewRect.y = 0;
        viewRect.x = 0;
        viewRect.width = size.width;
        viewRect.height = size.height;
        
        // Zeroed so layoutCompoundLabel starts clean; it fills iconRect and textRect from
        // viewRect, the icon size, the alignments and the gap.
        iconRect.y = iconRect.x = iconRect.width = iconRect.height = 0;
        textRect.y = textRect.x = textRect.width = textRect.height = 0;
        
        buttonIcon = b.getIcon();
        
        // The default icon only supplies the size and place of the box; no icon is painted here,
        // the box is drawn into its rectangle.
        if (buttonIcon == null)
            buttonIcon = getDefaultIcon();
        
        // The icon-text gap counts only when there is text; the returned string is the text as
        // laid out, which may be shortened to fit.
        String text = SwingUtilities.layoutCompoundLabel
            (c, fm, b.getText(), buttonIcon,
            b.getVerticalAlignment(), b.getHorizontalAlignment(),
            b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
            viewRect, iconRect, textRect,
            b.getText() == null ? 0 : b.getIconTextGap());
        
        // A non-opaque check box leaves whatever lies beneath showing around the box.
        if (c.isOpaque())
        {
            g.setColor(background);
            g.fillRect(0, 0, size.width, size.height);
        }
        
        // draw check box
        Graphics2D g2 = (Graphics2D)g;
    	    
	    // use anti-aliasing for borders (if supported)
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    // Thin stroke for the box border; the cross below switches to a thicker one.
	    g2.setStroke(new BasicStroke(1.3f));
		
	    if(model.isEnabled())
	    {
	        // draw check box
	        g2.setColor(enabledBackground);
	        // Width and height minus one keep the stroke inside the laid-out rectangle: a 13x13
	        // icon rectangle gives a 12x12 box with 4-pixel corner arcs.
	        g2.fillRoundRect (iconRect.x, iconRect.y, iconRect.width - 1,
	            iconRect.height - 1, 4, 4);
	        
	        // draw border
	        g2.setColor(enabledBorder);
	        g2.drawRoundRect (iconRect.x, iconRect.y, iconRect.width - 1,
	            iconRect.height - 1, 4, 4);
	        
	        // Draw X
	        if (model.isSelected())
	        {
		        // Example: a 13x13 iconRect at (0,0) becomes (3,3) with width 6, so the cross runs
		        // from (3,3) to (9,9) and from (3,9) to (9,3).
		        iconRect.x += 3;
		        iconRect.y += 3;
		        iconRect.width -= 7;
		        iconRect.height -= 7;
		        
		        g2.setStroke (new BasicStroke (1.8f));
		        g2.setColor(checkColor);
		        
		        g2.drawLine(iconRect.x,iconRect.y,
		            iconRect.x + iconRect.width,
		            iconRect.y + iconRect.height);
		        
		        g2.drawLine(iconRect.x,
		            iconRect.y + iconRect.height,
		            iconRect.x + iconRect.width,
		            iconRect.y);
	        } 
	    }
	    else
	    {
	        // A disabled box is filled with the component background, and its border and cross are
	        // drawn in disabledText.
	        g2.setColor(background);
	        g2.fillRoundRect (iconRect.x, iconRect.y, iconRect.width - 1,
	            iconRect.height - 1, 4, 4);
	        
	        // draw border
	        g2.setColor(disabledText);
	        g2.drawRoundRect (iconRect.x, iconRect.y, iconRect.width - 1,
	            iconRect.height - 1, 4, 4);
	        
	        // Draw X
	        if (model.isSelected())
	        {
		        // This inset subtracts 5 rather than 7, so a 13x13 iconRect gives width 8 and a
		        // cross from (3,3) to (11,11).
		        iconRect.x += 3;
		        iconRect.y += 3;
		        iconRect.width -= 5;
		        iconRect.height -= 5;
		        
		        g2.setStroke (new BasicStroke (1.8f));
		        g2.setColor(disabledText);
		        
		        g2.drawLine(iconRect.x,iconRect.y,
		            iconRect.x + iconRect.width,
		            iconRect.y + iconRect.height);
		        
		        g2.drawLine(iconRect.x,
		            iconRect.y + iconRect.height,
		            iconRect.x + iconRect.width,
		            iconRect.y);
	        }
	    }
	    
	    // turn off anti-aliasing
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	    
	    // Draw the text
        if (text != null)
        {
            // A client property under a decoded key may hold an HTML View; when it is present, the
            // view paints the text and no focus rectangle is drawn.
            View v = (View) c.getClientProperty(ActiveObjectDelegate$1.A_B_C_D(""));
            if (v != null)
            {
                v.paint(g, textRect);
            }
            else
            {
                paintText(g, b, textRect, text);
                // The focus rectangle needs focus, focus painting turned on, and a text rectangle
                // of positive size.
                if (b.hasFocus() && b.isFocusPainted() && 
                        textRect.width > 0 && textRect.height > 0)
                    paintFocus(g, textRect, size);
            }
        }
    }
    
    protected void paintFocus(Graphics g, Rectangle t, Dimension size)
    {
        g.setColor(foreground);
     	// Example: a text rectangle of (20,2,40,14) gives a dashed rectangle at (18,1), 44 wide
     	// and 16 high.
     	BasicGraphicsUtils.drawDashedRect (g, t.x - 2, t.y - 1,
	    		t.width + 4, t.height + 2);
    }
}
