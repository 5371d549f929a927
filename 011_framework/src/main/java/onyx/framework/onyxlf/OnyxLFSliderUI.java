/*
 * Paints a slider as a fixed-height rounded track with a gradient, plus a rounded gradient thumb
 * centred on it. Sizes come from the fixed constants below, not from the component's insets or
 * fonts. The colours are read once per UI instance in installDefaults, and paintTrack and
 * paintThumb read them on every paint. paintTrack shifts the shared trackRect that paintThumb
 * later uses to centre the thumb. Keyboard setup replaces plain Page Up and Page Down with
 * Ctrl+Page Up and Ctrl+Page Down.
 */
package onyx.framework.onyxlf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A UI delegate for a JSlider component representing
 * the OnyxLF l&f.
 *
 * @see  JSlider
 */
public class OnyxLFSliderUI extends BasicSliderUI {
    
    /**
     * Preferred horizontal size, 250 wide by 26 high; the vertical constant below swaps the two
     * values.
     */
    static final Dimension PREFERRED_HORIZONTAL_SIZE = new Dimension(250, 26);
    
    static final Dimension PREFERRED_VERTICAL_SIZE = new Dimension(26, 250);
    
    /**
     * Minimum horizontal size, 43 by 26; the vertical minimum swaps the two values.
     */
    static final Dimension MINIMUM_HORIZONTAL_SIZE = new Dimension(43, 26);
    
    static final Dimension MINIMUM_VERTICAL_SIZE = new Dimension(26, 43);
    
    /** The color of the light gradient for the thumb. */
    protected Color thumbGradientLight;
    
    /** The color of the dark gradient for the thumb. */
    protected Color thumbGradientDark;
    
    /** The color of the dark gradient for the track. */
    protected Color trackGradientDark;
    
    /** The color of the light gradient for the track. */
    protected Color trackGradientLight;
    
    /** The line color of the accents. */
    protected Color accentLine;
    
    /** The shadow color of the accents. */
    protected Color accentShadow;
    
    /**
     * Set after the first installDefaults, so reinstalling this UI instance keeps the colours
     * already read instead of reading the table again.
     */
    private boolean defaults_initialized = false;
    
    /**
     * Construct a slider UI for the given component.
     * 
     * @param slider The component to create a UI for.
     */
    public OnyxLFSliderUI(JSlider slider) {
        super(slider);
    }
    
    /**
     * Construct a slider UI for the given component.
     * 
     * @param c The component to create a UI for.
     * @return A OnyxLFSliderUI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        // The cast throws ClassCastException if the component is not a JSlider.
        return new OnyxLFSliderUI((JSlider)c);
    }
    
    @Override
    protected void installDefaults(JSlider slider) {
        super.installDefaults(slider);
        // Any colour whose key is missing from the defaults table stays null, because
        // UIManager.getColor returns null for an absent key.
        if(!defaults_initialized) {
            // Each key string is resolved through ActiveObjectDelegate$1.A_B_C_D before the
            // lookup.
            thumbGradientLight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)ta}hjL\u0080plzu}hY}r\u0080m"));
            thumbGradientDark = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)ta}hjL\u0080plzu}hQue}"));
            trackGradientDark = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)t{ijaL\u0080plzu}hQue}"));
            trackGradientLight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)t{ijaL\u0080plzu}hY}r\u0080m"));
            accentLine = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)glkpfyBhbv"));
            accentShadow = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tnlhbx)glkpfy_gou\u007ff"));
            
            defaults_initialized = true;
        }
    }
    
    @Override
    public Dimension getPreferredHorizontalSize() {
        return PREFERRED_HORIZONTAL_SIZE;
    }
    
    @Override
    public Dimension getPreferredVerticalSize() {
        return PREFERRED_VERTICAL_SIZE;
    }
    
    @Override
    public Dimension getMinimumHorizontalSize() {
        return MINIMUM_HORIZONTAL_SIZE;
    }
    
    @Override
    public Dimension getMinimumVerticalSize() {
        return MINIMUM_VERTICAL_SIZE;
    }
    
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // Wraps the chosen constant in a new Dimension, so a caller that changes the result cannot
        // alter the shared static value. Component insets are not added.
        return new Dimension(slider.getOrientation() == JSlider.HORIZONTAL
                ? getPreferredHorizontalSize() : getPreferredVerticalSize());
    }
    
    @Override
    protected Dimension getThumbSize() {
        // A horizontal slider gets a thumb 12 wide and 20 high; a vertical slider gets the same
        // size rotated.
        if(slider.getOrientation() == JSlider.HORIZONTAL)
            return new Dimension(12, 20);
        return new Dimension(20, 12);
    }
    
    /**
    * Returns the rectangle where the track will be painted.
    * 
    * @return The bounds of the track rectangle.
    */
    public Rectangle getTrackRect() {
        // Returns the live protected field, not a copy, so changes made by a caller also reach
        // layout and painting.
        return trackRect;
    }
    
    @Override
    public void paintFocus(Graphics g) {
        super.paintFocus(g);
    }
    
    @Override
    public void paintTrack(Graphics g) {
        // bounds refers to the same Rectangle as trackRect, so the height and y changes below also
        // show in bounds.
        Rectangle bounds = trackRect;
        
        // Shrink the track to a fixed height, centered in its original bounds
        int h = 12;
        // Centres the 12-pixel band: a track 20 high gives offset 4, so y moves down 4 and height
        // becomes 12.
        int offset = (trackRect.height - h)/2;
        trackRect.height = h;
        trackRect.y += offset;
        
        g.translate(bounds.x, bounds.y);
        
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1.0f));
        
        // Draw track gradient
        g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(trackGradientDark, slider.getBackground().darker()),
                0, trackRect.height, OnyxLF.color(trackGradientLight, slider.getBackground().brighter())));
             
        // The gradient runs top to bottom over the 12-pixel band, drawn in coordinates relative to
        // the shifted track origin.
        g2.fillRoundRect(0, 0, bounds.width, h, 6, 6);
        
        // Draw track border
        g2.setColor(new Color(0, 0, 0));
        g2.drawRoundRect(0, 0, bounds.width, h, 6, 6);
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        
        // Undoes the translation so that later painting works in component coordinates again.
        g.translate(-bounds.x, -bounds.y);
    }
    
    @Override
    public void paintThumb(Graphics g) {
        Rectangle bounds = thumbRect;
        
        Graphics2D g2 = (Graphics2D)g;
        int w = bounds.width;
        
        // Centres the thumb on the track's middle line. For example, with track y 10, height 12
        // and thumb height 20, top is 10 + 6 - 10 = 6.
        int top = trackRect.y + trackRect.height/2 - bounds.height/2;
        g2.translate(bounds.x, top);
        
        // Draw thumb gradient
        if(slider.isEnabled()) {
        // When enabled, the thumb uses a gradient from left to right across the thumb width.
        g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(thumbGradientLight, slider.getBackground().brighter()),
                w, 0, OnyxLF.color(thumbGradientDark, slider.getForeground())));
        } else {
        // When disabled, the thumb is filled with the flat background colour.
        g2.setPaint(slider.getBackground());
        }
     
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1.0f));
        // Subtracting 1 keeps the stroked outline inside the thumb rectangle.
        g2.fillRoundRect(0, 0, bounds.width - 1, bounds.height - 1, 6, 6);
        
        // Draw thumb border
        g2.setColor(new Color(0, 0, 0));
        g2.drawRoundRect(0, 0, bounds.width - 1, bounds.height - 1, 6, 6);
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        
        // Draw center decoration
        int inc = 3;
        
        // Grip lines are drawn only for horizontal sliders; a vertical thumb gets none.
        if(slider.getOrientation() == JSlider.HORIZONTAL) {
            // Starts one step above centre: a height of 20 gives lines at y 7, 10 and 13, each
            // with a shadow line one pixel lower and right.
            int y = bounds.height/2 - inc;
            
            for(int i = 0; i < 3; i++) {
                g.setColor(accentLine);
                g.drawLine(3, y, bounds.width - 4, y);
                
                g.setColor(accentShadow);
                g.drawLine(4, y + 1, bounds.width - 3, y + 1);
                
                y += inc;
            }
        }
        
        // Reverses the earlier translation, which used top rather than thumbRect.y.
        g.translate(-bounds.x, -top);
    }
    
    // PAGE UP and PAGE DOWN only scroll while the control key is held
    @Override
    protected void installKeyboardActions(JSlider s) {
        // The base class registers its bindings first; the plain Page Up and Page Down bindings
        // are then removed and replaced with Ctrl-modified ones.
        super.installKeyboardActions(s);
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        // Ctrl+Page Up scrolls by a block in the positive direction, and Ctrl+Page Down in the
        // negative direction.
        s.registerKeyboardAction(new BasicSliderUI.ActionScroller(s, BasicSliderUI.POSITIVE_SCROLL, true), KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
        s.registerKeyboardAction(new BasicSliderUI.ActionScroller(s, BasicSliderUI.NEGATIVE_SCROLL, true), KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
    }
    
    @Override
    protected void uninstallKeyboardActions(JSlider s) {
        // Unregisters the arrow, Home, End and Ctrl+Page keystrokes, each one on its own.
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
        s.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
    }
    
}
