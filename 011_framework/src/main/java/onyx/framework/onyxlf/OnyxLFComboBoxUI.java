/*
 * Draws a combo box that has no arrow button. Its paint method draws the current value, an
 * anti-aliased rounded border and a gradient-filled rounded arrow area on the right. Colors are
 * read from UIManager once per UI instance in installDefaults. The arrow area's width comes from
 * the inner height in getButtonWidth, and getButtonLeft, rectangleForCurrentValue, paintIcon and
 * getMinimumSize all build on it, so changing that ratio moves the value area, the painted arrow
 * and the minimum width together. The minimum size is cached until the inherited dirty flag is set
 * again.
 */
package onyx.framework.onyxlf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Combo box UI that paints its own rounded border and arrow area
 * instead of using an arrow button.
 */
public class OnyxLFComboBoxUI extends BasicComboBoxUI

{
 
   /**
    * Colors are read from UIManager in installDefaults. foreground fills a small rectangle in
    * paint, enabledBorder strokes both rounded outlines, and the two gradient colors shade the
    * arrow area from top to bottom.
    */
   protected Color foreground;
   protected Color background;
   protected Color enabledBorder;
   protected Color editColor;
   protected Color gradientTopNormal;
   protected Color gradientBottomNormal;
  
   //- Are defaults initialized
   protected boolean defaults_initialized = false;
	 
   
    /**
     *  Create UI
     */

	public static ComponentUI createUI(JComponent b) {
		// Each combo box gets its own instance, so the cached colors and the defaults_initialized
		// flag belong to one component.
		return new OnyxLFComboBoxUI();
	}
	
	
	/**
	 *  Install the UI and disable focus requests
	 */
	
	public void installUI(JComponent component)
	{
    super.installUI(component);
    // Clicks no longer request focus, while isFocusTraversable still returns true so keyboard
    // traversal can reach the box.
    comboBox.setRequestFocusEnabled(false);
  }



	 /**
	 *  Set default properties
	 */

 protected void installDefaults()
 {
    super.installDefaults();
    // Colors are looked up only on the first install for this instance; later installDefaults
    // calls keep the values already read, and nothing here clears the flag.
    if (!defaults_initialized)
    {
    	background = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
    	foreground = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
		  enabledBorder = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
	    editColor = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
		  gradientTopNormal = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
	    gradientBottomNormal = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
      defaults_initialized = true;
    }
 }
 
	/**
	 *  Install Component defaults
	 */

 protected void installComponents()
 {
    // createArrowButton returns null, so no button is added and paintIcon draws the arrow area
    // instead; an editor is added only for editable boxes.
    arrowButton = createArrowButton();
    if(arrowButton != null)
      comboBox.add(arrowButton);
    if(comboBox.isEditable())
      addEditor();
    comboBox.add(currentValuePane);
 }


 /**
  * Paint the combo box
  */

 public void paint(Graphics g, JComponent c)
 {
     	Insets i = c.getInsets();
        
     	hasFocus = comboBox.hasFocus();
     	// An editable box shows its editor component, so the value is painted here only when the
     	// box is not editable.
     	if( !comboBox.isEditable() )
     	{
           Rectangle r = rectangleForCurrentValue();
           paintCurrentValueBackground(g, r, hasFocus);
           paintCurrentValue(g, r, hasFocus);
     	}
     	// Turn into a local coordinate system
     	g.translate(i.left, i.top);
     	g.setColor(foreground);
     	g.fillRect(0, 0, i.right, i.bottom);
     	// The border is drawn first and then the arrow area, so the arrow area's own rounded
     	// outline lies over the right end of the border.
     	paintBorder(g, c, i);
     	paintIcon(g, c, i);
     	// Undoing the translation restores the original origin for any painting after this call.
     	g.translate(-i.left, -i.top);
 }
	
 /**
  * Paint the border
  */

 protected void paintBorder(Graphics g, JComponent c, Insets i)
 {
 
    // Right and bottom edges in the translated space: the full size less one pixel and the right
    // or bottom inset.
    int right = c.getWidth() - 1 - i.right;
    int bottom = c.getHeight() - 1 - i.bottom;
    Graphics2D graphics = (Graphics2D)g;
    // Anti-aliasing is on only for the rounded rectangle and is switched off again, so other
    // drawing on this Graphics is not smoothed.
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setStroke(new BasicStroke(1.5f));
    graphics.setColor(enabledBorder);
    graphics.drawRoundRect(0, 0, right, bottom, 6, 6);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);    
    
 }


 /**
  * Paint the icon for the combo box
  */
	
 protected void paintIcon(Graphics g, JComponent c, Insets i)
 {
    int right = c.getWidth() - 1 - i.right;
    int bottom = c.getHeight() - 1 - i.bottom;
    // Despite its name, width holds the x at which the arrow area starts, as given by
    // getButtonLeft.
    int width = getButtonLeft(i);
                  
    Graphics2D graphics = (Graphics2D)g;
    GradientPaint gp;
    // The gradient runs vertically from y 0 to bottom, so every column of the arrow area shades
    // the same way.
    gp = new GradientPaint(0, 0, gradientTopNormal,  0, bottom,  gradientBottomNormal);
    graphics.setPaint(gp);
    // For a 150x24 box with insets of 2, getButtonWidth gives (24-4)*21/19 = 22, width =
    // 150-1-(2+22) = 125 and right = 147, so the area spans x 127 to 147.
    graphics.fillRoundRect( width + 2, 0, right - width - 2, bottom, 6, 6);
    graphics.setColor(enabledBorder); 
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);    
    graphics.drawRoundRect(width + 2, 0, right - width - 2, bottom, 6, 6);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);    

    // A new icon is built on every paint from a class-path image and OnyxLF.arrow(SOUTH, 4).
    Icon xThumbIcon = OnyxLF.icon(createImageIcon(ActiveObjectDelegate$1.A_B_C_D("")), OnyxLF.arrow(SwingConstants.SOUTH, 4));
    int xh = xThumbIcon.getIconHeight();
    int xw = xThumbIcon.getIconWidth();
    // The icon is centered across the button width and across the full component height.
    xThumbIcon.paintIcon(c, graphics, (getButtonLeft() + 2 + (getButtonWidth(i) - xw) / 2), ((c.getHeight() - xh) / 2));

 }


 /**
  * Create an image icon
  */

 protected static ImageIcon createImageIcon(String path)
 {
    // getResource resolves a path without a leading slash against this class's package, and it
    // yields null when no such resource exists.
    URL imgURL = OnyxLFComboBoxUI.class.getResource(path);
    return new ImageIcon(imgURL);
 }
 
   /**
     *  No arrow button is used; the arrow area is painted by paintIcon
     */

 protected JButton createArrowButton()
 {
    return null;
 }


 /**
  * The combo box is focus traversable
  */

 public boolean isFocusTraversable(JComboBox combo)
 {
   return true;
 }


 // Left side of the button
 protected int getButtonLeft(Insets i)
 {
    return comboBox.getWidth() - 1 - (i.right + getButtonWidth(i));
 }



 // Left side of the button
 protected int getButtonLeft()
 {
    return getButtonLeft(comboBox.getInsets());
 }



 // Width of the button
 protected int getButtonWidth(Insets i)
 {
    return getButtonWidth(i, comboBox.getHeight());
 }



 // Width of the button
 protected int getButtonWidth(Insets i, int height)
 {
    // The button is 21/19 of the inner height, truncated by integer division, so an inner height
    // of 20 gives 420/19 = 22. Taking the height as a parameter lets getMinimumSize size the
    // button for a height the component does not have yet.
    return ((height - (i.top + i.bottom)) * 21) / 19;
 }



 // Width of the button
 protected int getButtonWidth()
 {
    return getButtonWidth(comboBox.getInsets());
 }


 /**
   * Returns a rectangle used to paint the current value.
   */

 protected Rectangle rectangleForCurrentValue()
 {
   Insets i = comboBox.getInsets();
   int height = comboBox.getHeight();
   // The value area starts 2 pixels inside the left and top insets and ends at the button's left
   // edge; for the 150x24 box with insets of 2 it is Rectangle(4, 4, 121, 16).
   return new Rectangle(i.left + 2, i.top + 2, getButtonLeft(i) - (i.left + 2), (height - (i.top + i.bottom + 4)));                
 }




   /**
    * Return our special minimum size
    */

   public Dimension getMinimumSize(JComponent c)
   {
      // The size is recomputed only while the inherited isMinimumSizeDirty flag is set, and the
      // result is then cached.
      if ( isMinimumSizeDirty )
      {
         Dimension d = null;
         // The forced height is 4 pixels.
         Insets i = comboBox.getInsets();
         if ( !comboBox.isEditable())
         {
            // For a box that is not editable, 4 pixels and the vertical insets are added to the
            // display height. The button width for that new height, the insets and 2 pixels are
            // added to the width, so an 80x16 display size with insets of 2 gives 108x24.
            d = getDisplaySize();
            d.height += 4 + i.top + i.bottom;
            d.width += getButtonWidth(i, d.height) + i.left + i.right + 2;
         }
         else
         if ( comboBox.isEditable() && (editor != null) )
         {
            // For an editable box, the height is the taller of the display and the editor, plus
            // the editor's insets, 4 pixels and the box insets. The width stays the display width,
            // with no room added for the arrow area.
            d = getDisplaySize();
            d.height = Math.max( editor.getMinimumSize().height, d.height);
            if (editor instanceof JComponent)
            {
               Insets ei = ((JComponent)editor).getInsets();
               d.height += ei.top + ei.bottom;
            }
            d.height += 4 + i.top + i.bottom;
         }
         else
         {
            // Reached only for an editable box that has no editor.
            d = super.getMinimumSize( c );
         }
         cachedMinimumSize = d;
         isMinimumSizeDirty = false;
      }
      // A copy is returned so callers cannot alter the cached size.
      return new Dimension(cachedMinimumSize);
   }


}
