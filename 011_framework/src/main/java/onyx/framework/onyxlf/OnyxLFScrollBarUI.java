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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A UI delegate for a JScrollBar component representing
 * the OnyxLF l&f.
 *
 * @see  JScrollBar
 */
public class OnyxLFScrollBarUI extends BasicScrollBarUI {
    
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
    
    /** The color of the border of the thumb. */
    protected Color border;
    
    /**
     * Whether the default UI values have been loaded from the
     * L&F defaults table.
     */
    private boolean defaults_initialized = false;
    
    /** The size of increment/decrement buttons. */
    private int buttonSize = 16;

    /**
     * Construct a scroll bar UI for the given component.
     * 
     * @param c The component to create a ScrollBarUI for.
     * @return A OnyxLFScrollBarUI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new OnyxLFScrollBarUI();
    }
    
    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Colors are read once per UI instance. createUI makes a new instance per scroll bar, so
        // each bar loads its own, and a later reinstall on the same instance keeps the first
        // colors.
        if(!defaults_initialized) {
            thumbGradientLight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)ta}hjL\u0080plzu}hY}r\u0080m"));
            thumbGradientDark = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)ta}hjL\u0080plzu}hQue}"));
            trackGradientDark = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)t{ijaL\u0080plzu}hQue}"));
            trackGradientLight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)t{ijaL\u0080plzu}hY}r\u0080m"));
            accentLine = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)glkpfyBhbv"));
            accentShadow = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)glkpfy_gou\u007ff"));
            border = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(
                    "Tcqmij)fh|oo\u007f"));
            
            defaults_initialized = true;
        }
    }
    
    @Override
    public Dimension getPreferredSize(JComponent c) {
        Insets insets = c.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        
        // The preferred length along the scroll axis is a fixed 37 and the thickness is
        // buttonSize, both plus insets. With zero insets a vertical bar prefers 16 x 37.
        if(scrollbar.getOrientation() == JScrollBar.VERTICAL)
            return new Dimension(width + buttonSize, height + 37);
        return new Dimension(width + 37, height + buttonSize);
    }
    
    //button width and height defined 16
    @Override
    protected JButton createDecreaseButton(int orientation) {
        // Both arrow buttons are square, buttonSize on each side.
        return new OnyxLFScrollBarButton(buttonSize, buttonSize, orientation);
    }
    
    @Override
    protected JButton createIncreaseButton(int orientation) {
        return new OnyxLFScrollBarButton(buttonSize, buttonSize, orientation);
    }
    
    @Override
    public void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        Graphics2D g2 = (Graphics2D)g;
        
        // Draw track gradient
        if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // Gradient endpoints are in scroll bar coordinates starting at 0, not at the track
            // origin. The gradient runs across the bar, from trackGradientDark to a fixed light
            // color.
            g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(trackGradientDark, scrollbar.getBackground()),
                    trackBounds.width, 0, new Color(247, 246, 240)));
        } else {
            g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(trackGradientDark, scrollbar.getBackground()),
                    0, trackBounds.height, new Color(247, 246, 240)));
        }
        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width,
                trackBounds.height);
    }
    
    @Override
    public void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // Nothing is drawn for an empty thumb or a disabled bar. This returns before the
        // translate, so there is nothing to undo.
        if(thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        int w = thumbBounds.width;
        int h = thumbBounds.height;
        
        Graphics2D g2 = (Graphics2D)g;
        // Drawing below is relative to the thumb corner. The translate at the end must undo this,
        // because g is reused for the rest of the scroll bar's painting.
        g2.translate(thumbBounds.x, thumbBounds.y);
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1.3f));
        
        // Draw thumb gradient
        if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(thumbGradientLight, scrollbar.getForeground().brighter()),
                    thumbBounds.width, 0, OnyxLF.color(thumbGradientDark, scrollbar.getForeground())));
        } else {
            g2.setPaint(new GradientPaint(0, 0, OnyxLF.color(thumbGradientLight, scrollbar.getForeground().brighter()),
                    0, thumbBounds.height, OnyxLF.color(thumbGradientDark, scrollbar.getForeground())));
        }
        // Using w - 1 and h - 1 keeps the right and bottom edges of the rounded shape inside the
        // thumb bounds.
        g2.fillRoundRect(0, 0, w - 1, h - 1, 6, 6);
        
        // Draw thumb border
        g2.setColor(border);
        g2.drawRoundRect(0, 0, w - 1, h - 1, 6, 6);
        
        // The accent lines are drawn without antialiasing. The hint and the 1.3 stroke stay set on
        // g after this method returns.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        
        // Draw center decoration
        int inc = 3;
        
        if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // Five lines, 3 pixels apart, start 6 above the middle. For a thumb 40 high they fall
            // at 14, 17, 20, 23 and 26, each with a shadow one pixel below and one to the right.
            int y = thumbBounds.height/2 - (inc*2);
            
            for(int i = 0; i < 5; i++) {
                g.setColor(accentLine);
                g.drawLine(3, y, thumbBounds.width - 4, y);
                
                g.setColor(accentShadow);
                g.drawLine(4, y + 1, thumbBounds.width - 3, y + 1);
                
                y += inc;
            }
        } else {
            // Same pattern turned sideways: for a thumb 40 wide the lines fall at x = 14 through
            // 26.
            int x = thumbBounds.width/2 - (inc*2);
            
            for(int i = 0; i < 5; i++) {
                g.setColor(accentLine);
                g.drawLine(x, 3, x, thumbBounds.height - 4);
                
                g.setColor(accentShadow);
                g.drawLine(x + 1, 4, x + 1, thumbBounds.height - 3);
                
                x += inc;
            }
        }
        
        g2.translate(-thumbBounds.x, -thumbBounds.y);
    }
    
}
