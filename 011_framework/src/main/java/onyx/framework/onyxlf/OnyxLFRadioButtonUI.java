/*
 * Paints a radio button as drawn circles rather than an icon image: a filled and outlined circle,
 * and, when selected, a smaller inner dot with a small highlight, in enabled or disabled colors.
 * createUI gives every button the same instance, so the colors loaded in installDefaults and the
 * static scratch rectangles are shared by all radio buttons that use this UI. paint lays out icon
 * and text into those shared rectangles with SwingUtilities.layoutCompoundLabel and is
 * synchronized on that single instance. getPreferredSize repeats the layout in a separate set of
 * rectangles and returns the union of icon and text plus the insets.
 */
package onyx.framework.onyxlf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicIconFactory;
import javax.swing.plaf.basic.BasicToggleButtonUI;
import javax.swing.text.View;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * The @link OnyxLFRadioButtonUI class provides a custom look and feel
 * for the radio button.
 */
public class OnyxLFRadioButtonUI extends BasicToggleButtonUI
{

   /**
    * This is the single instance returned by createUI, so the instance fields below hold state for
    * every radio button at once.
    */
   private static final OnyxLFRadioButtonUI radioButtonUI = new OnyxLFRadioButtonUI();

   /**
    * The icon only sizes the circle: getDefaultIcon supplies it to the layout when a button has no
    * icon of its own, but the circle itself is drawn with ovals.
    */
   protected Icon icon;
   protected Color enabledBackground;
   protected Color disabledText;
   protected Color enabledBorder;
   protected Color buttonColor;
   protected Color background;
   protected Color foreground;
	
   //- Are defaults initialized
	private boolean defaults_initialized = false;

   private static final String propertyPrefix = "";
   /**
    * These scratch objects are reused across calls. size, viewRect, iconRect and textRect serve
    * paint, the pref ones serve getPreferredSize, and their contents are valid only until the next
    * call.
    */
   private static Dimension size  = new Dimension();
   private static Rectangle viewRect = new Rectangle();
   private static Rectangle iconRect = new Rectangle();
   private static Rectangle textRect = new Rectangle();
   private static Rectangle prefViewRect = new Rectangle( );
   private static Rectangle prefIconRect = new Rectangle( );
   private static Rectangle prefTextRect = new Rectangle( );
   private static Insets    prefInsets = new Insets( 0, 0, 0, 0 );


    /**
     *  Create UI
     */

	public static ComponentUI createUI(JComponent b) {
		return radioButtonUI;
	}



   /**
    * Get the current property prefix
    */

	protected String getPropertyPrefix()
   {
      // Each UIManager key used in installDefaults is this prefix followed by a further key.
      return ActiveObjectDelegate$1.A_B_C_D("");
   }



	/**
	 *  Set Defaults for the button
	 */

   protected void installDefaults( AbstractButton b )
   {
      super.installDefaults( b );
		// Because the instance is shared, only the first button installed loads the icon and
		// colors; later buttons reuse them until an uninstall clears the flag.
		if (!defaults_initialized)
		{
		   icon = UIManager.getIcon(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""));	
		   // Where no icon is found, the Basic radio icon gives the painted circle its size.
		   icon = OnyxLF.icon(icon, BasicIconFactory.getRadioButtonIcon());
			// Colors the defaults do not hold give way to a white circle with a dark rim and dot.
			enabledBackground = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.white);			
			disabledText = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.gray);
			enabledBorder = OnyxLF.color( getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.darkGray);			
  			buttonColor = OnyxLF.color(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""), Color.black);
			// Background and foreground are read straight from UIManager with no fallback color,
			// unlike the four colors above.
			background = UIManager.getColor(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""));	
			foreground = UIManager.getColor(getPropertyPrefix() + ActiveObjectDelegate$1.A_B_C_D(""));
			defaults_initialized = true;
		}
   }



  /**
   *  Uninstall defaults
   */
   
   protected void uninstallDefaults(AbstractButton button)
   {
     super.uninstallDefaults(button);
	  // Clearing the flag makes the next installDefaults, for any button, reload the icon and
	  // colors from the current defaults.
	  defaults_initialized = false;
   }
	
	
	/**
	 *  Return the default ICON
	 */
	
	public Icon getDefaultIcon()
	{
	    // paint and getPreferredSize use this icon when the button has no icon set.
	    return icon;	
	}


    /**
     * Paint the button
     */
	
	public synchronized void paint(Graphics g, JComponent c)
	{
	    AbstractButton b = (AbstractButton) c;
	    ButtonModel	model = b.getModel();

	    Font f = c.getFont();
	    g.setFont(f);
	    FontMetrics    fm = g.getFontMetrics();

	    // getSize fills the shared size object instead of allocating a new one.
	    size = b.getSize(size);
	    // The local viewRect, iconRect and textRect variables and their numbered copies all point
	    // to the static rectangles. These assignments set the shared view to the button bounds and
	    // reset the icon and text rectangles to zero before layout.
	    Rectangle viewRect = OnyxLFRadioButtonUI.viewRect;
	    OnyxLFRadioButtonUI.viewRect.y = 0;
	    viewRect.x = 0;
	    OnyxLFRadioButtonUI.viewRect.width = size.width;
	    OnyxLFRadioButtonUI.viewRect.height = size.height;
	    Rectangle iconRect = OnyxLFRadioButtonUI.iconRect;
	    Rectangle iconRect1 = OnyxLFRadioButtonUI.iconRect;
	    Rectangle iconRect2 = OnyxLFRadioButtonUI.iconRect;
	    OnyxLFRadioButtonUI.iconRect.height = 0;
	    iconRect2.width = 0;
	    iconRect1.y = 0;
	    iconRect.x = 0;
	    Rectangle textRect = OnyxLFRadioButtonUI.textRect;
	    Rectangle textRect1 = OnyxLFRadioButtonUI.textRect;
	    Rectangle textRect2 = OnyxLFRadioButtonUI.textRect;
	    OnyxLFRadioButtonUI.textRect.height = 0;
	    textRect2.width = 0;
	    textRect1.y = 0;
	    textRect.x = 0;

	    Icon altIcon = b.getIcon();

	    // layoutCompoundLabel writes positions into the shared iconRect and textRect and returns
	    // the text, shortened if it does not fit; the gap is zero when there is no text.
	    String text = SwingUtilities.layoutCompoundLabel(c,
	                                                     fm,
	                                                     b.getText(),
                                              	     altIcon != null ? altIcon : getDefaultIcon(),
	                                                     b.getVerticalAlignment(),
	                                                     b.getHorizontalAlignment(),
	                                                     b.getVerticalTextPosition(),
	                                                     b.getHorizontalTextPosition(),
	                                                     OnyxLFRadioButtonUI.viewRect,
	                                                     OnyxLFRadioButtonUI.iconRect,
	                                                     OnyxLFRadioButtonUI.textRect,
	                                                     (b.getText() == null ? 0 : b.getIconTextGap()));

	    // Only opaque buttons fill their background, so a button that is not opaque shows its
	    // parent behind it.
	    if (c.isOpaque())
	    {
	      g.setColor(background);
	      g.fillRect(0,0,size.width, size.height);
	    }

	    Graphics2D graphics = (Graphics2D)g;

	    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    graphics.setStroke(new BasicStroke(1.0f));	
	    if (model.isEnabled()) 
	    {
	        graphics.setColor(enabledBackground);
		// Subtracting one from the width and height keeps the 1-pixel outline inside the icon
		// rectangle; a 13x13 icon rectangle at (0,0) yields a 12x12 circle.
		graphics.fillOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y , OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
		graphics.setColor(enabledBorder);
		graphics.drawOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y , OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
	        if ( model.isSelected()) 
	        {
		    // The icon rectangle is shrunk in place to the dot bounds: 13x13 at (0,0) becomes
		    // (3,3,8,8), giving a 7x7 dot. The next paint resets it to zero.
		    OnyxLFRadioButtonUI.iconRect.x += 3;
		    OnyxLFRadioButtonUI.iconRect.y += 3;
		    OnyxLFRadioButtonUI.iconRect.width -= 5;
		    OnyxLFRadioButtonUI.iconRect.height -= 5;

		    graphics.setColor(buttonColor);
		    graphics.fillOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y, OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
		    // Clipping to the dot keeps the 2-pixel highlight stroke at (x+2, y+2) from spilling
		    // past it, and setClip(null) then removes the clip entirely.
		    graphics.clip(new Ellipse2D.Double(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y, OnyxLFRadioButtonUI.iconRect.width -1, OnyxLFRadioButtonUI.iconRect.height - 1));
		    graphics.setColor(new Color(158, 177, 204));
		    graphics.setStroke(new BasicStroke(2.0f));
		    graphics.drawOval(OnyxLFRadioButtonUI.iconRect.x + 2, OnyxLFRadioButtonUI.iconRect.y + 2, 1, 1);
		    graphics.setClip(null);
	        }
	    }
	    else 
	    {
	        // A disabled button uses the background color for the circle and disabledText for the
	        // rim and the dot, and gets no highlight.
	        graphics.setColor(background);
		graphics.fillOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y , OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
		graphics.setColor(disabledText);
		graphics.drawOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y , OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
	        if ( model.isSelected()) 
	        {
		    OnyxLFRadioButtonUI.iconRect.x += 3;
		    OnyxLFRadioButtonUI.iconRect.y += 3;
		    OnyxLFRadioButtonUI.iconRect.width -= 5;
		    OnyxLFRadioButtonUI.iconRect.height -= 5;

		    graphics.setColor(disabledText);
		    graphics.fillOval(OnyxLFRadioButtonUI.iconRect.x, OnyxLFRadioButtonUI.iconRect.y, OnyxLFRadioButtonUI.iconRect.width - 1, OnyxLFRadioButtonUI.iconRect.height - 1);
	        }
	    }

	    // Anti-aliasing is turned off before the text is painted.
	    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

	    // Draw the Text
	    if (text != null)
	    {
	      // If a View is stored on the component under this client property, it paints the text
	      // instead of paintText, and then no focus rectangle is drawn.
	      View v = (View) c.getClientProperty(ActiveObjectDelegate$1.A_B_C_D(""));
	   	if (v != null)
	          v.paint(g, OnyxLFRadioButtonUI.textRect);
	   	else
	   	{
	      	paintText(g, b, OnyxLFRadioButtonUI.textRect, text);
	      	// Focus is painted only around text of non-zero size, so a button with no visible text
	      	// gets no focus mark.
	      	if (b.hasFocus() && b.isFocusPainted() && OnyxLFRadioButtonUI.textRect.width >0 && OnyxLFRadioButtonUI.textRect.height >0)
	          paintFocus(g,OnyxLFRadioButtonUI.textRect,size);
	   	}
	    }
	}

    /**
     * Focus painting for the button
     */
	protected void paintFocus(Graphics g, Rectangle t, Dimension d)
	{
		g.setColor(foreground);
		// The dashed rectangle reaches 2 pixels beyond the text on the left and right and 1 pixel
		// above and below.
		BasicGraphicsUtils.drawDashedRect(g, t.x - 2, t.y - 1, t.width + 4, t.height + 2);		
	}		

	
	/**
	 *  Return the preferrer size for the button
	 */
	
	public Dimension getPreferredSize( JComponent c )
   {
      // Returning null leaves the size to JComponent, which then asks the layout manager for
      // buttons that hold child components.
      if ( c.getComponentCount() > 0 )
      {
         return null;
      }

      AbstractButton b = (AbstractButton) c;

      String text = b.getText();

      Icon buttonIcon = b.getIcon();

      if ( buttonIcon == null )
      {
         buttonIcon = getDefaultIcon();
      }

      Font font = b.getFont();
      // The metrics come from the toolkit, since no Graphics is available outside painting.
      FontMetrics fm = b.getToolkit().getFontMetrics(font);

	   Rectangle prefViewRect = OnyxLFRadioButtonUI.prefViewRect;
	   OnyxLFRadioButtonUI.prefViewRect.y = 0;
	   prefViewRect.x = 0;
	   // A view of 32767 by 32767 keeps the layout from shortening the text, so the full text
	   // width is measured.
	   OnyxLFRadioButtonUI.prefViewRect.width = 32767;
	   OnyxLFRadioButtonUI.prefViewRect.height = 32767;
	   Rectangle prefIconRect = OnyxLFRadioButtonUI.prefIconRect;
	   Rectangle prefIconRect1 = OnyxLFRadioButtonUI.prefIconRect;
	   Rectangle prefIconRect2 = OnyxLFRadioButtonUI.prefIconRect;
	   OnyxLFRadioButtonUI.prefIconRect.height = 0;
	   prefIconRect2.width = 0;
	   prefIconRect1.y = 0;
	   prefIconRect.x = 0;
	   Rectangle prefTextRect = OnyxLFRadioButtonUI.prefTextRect;
	   Rectangle prefTextRect1 = OnyxLFRadioButtonUI.prefTextRect;
	   Rectangle prefTextRect2 = OnyxLFRadioButtonUI.prefTextRect;
	   OnyxLFRadioButtonUI.prefTextRect.height = 0;
	   prefTextRect2.width = 0;
	   prefTextRect1.y = 0;
	   prefTextRect.x = 0;

      SwingUtilities.layoutCompoundLabel( c, fm, text, buttonIcon,
                                       b.getVerticalAlignment(), b.getHorizontalAlignment(),
                                       b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
                                       OnyxLFRadioButtonUI.prefViewRect, OnyxLFRadioButtonUI.prefIconRect, OnyxLFRadioButtonUI.prefTextRect,
                                       text == null ? 0 : b.getIconTextGap() );

      // find the union of the icon and text rectangles
      int width = Math.min( OnyxLFRadioButtonUI.prefIconRect.x,
                            OnyxLFRadioButtonUI.prefTextRect.x );
      // Width and height span from the lower start to the higher end of the icon and text
      // rectangles. Icon (0,2,13,13) and text (17,0,40,16) give a width of 57 and a height of 16.
      width = Math.max( OnyxLFRadioButtonUI.prefIconRect.x + OnyxLFRadioButtonUI.prefIconRect.width,
                        OnyxLFRadioButtonUI.prefTextRect.x + OnyxLFRadioButtonUI.prefTextRect.width )
				     -  width;
      int height = Math.min( OnyxLFRadioButtonUI.prefIconRect.y,
                             OnyxLFRadioButtonUI.prefTextRect.y );
      height = Math.max( OnyxLFRadioButtonUI.prefIconRect.y + OnyxLFRadioButtonUI.prefIconRect.height,
			  OnyxLFRadioButtonUI.prefTextRect.y + OnyxLFRadioButtonUI.prefTextRect.height )
	           -  height;

      // getInsets fills the reused prefInsets object and returns it.
      prefInsets = b.getInsets( prefInsets );

      width += prefInsets.left + prefInsets.right;
      height += prefInsets.top + prefInsets.bottom;

      return new Dimension( width, height );
   }
}
