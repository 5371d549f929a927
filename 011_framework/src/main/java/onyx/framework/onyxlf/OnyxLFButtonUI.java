/*
 * Paints Swing buttons as a flat background with a rounded vertical gradient on top, Windows-style
 * text and a dashed focus rectangle. createUI hands the same instance to every button.
 * installDefaults reads the gap sizes and colors from UIManager once, under keys built from the
 * property prefix, and uninstallDefaults clears the flag so the next install reads them again.
 * paint fills the normal gradient and then lets the basic UI draw the rest. For a pressed, armed
 * button that basic step calls paintButtonPressed, which refills with the pressed gradient.
 */
package onyx.framework.onyxlf;

import com.sun.java.swing.plaf.windows.WindowsButtonListener;
import com.sun.java.swing.plaf.windows.WindowsGraphicsUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Winsodws rendition of the component.
 * <p>The ButtonUI implementation is a singleton, therefore the
 * createUI() classmethod will always return the same instance.
 *
 */
public class OnyxLFButtonUI extends BasicButtonUI
{
	/**
	 * Shared by every button using this UI, so the fields below hold one set of defaults for all
	 * of them.
	 */
	private static final OnyxLFButtonUI windowsButtonUI = new OnyxLFButtonUI();

	/**
	 * Insets of the dashed focus rectangle: the X and Y gaps are its offset from the top-left
	 * corner, and the width and height gaps are subtracted from the button size in paintFocus.
	 */
	protected int dashedRectGapX;
	protected int dashedRectGapY;
	protected int dashedRectGapWidth;
	protected int dashedRectGapHeight;
	/**
	 * Arc width and height, in pixels, of the gradient's rounded corners.
	 */
	protected int roundness = 6;

	protected Color focusColor, gradientTopNormal, gradientBottomNormal,
				gradientTopPressed, gradientBottomPressed, backgroundColor,
				toolBarBackground, defaultButtonBorder, topColor,
				bottomColor;

	/**
	 * Guards installDefaults so UIManager is read once per install cycle rather than once for each
	 * button.
	 */
	private boolean defaults_initialized = false;

	public static ComponentUI createUI(JComponent c)
	{
		return windowsButtonUI;
	}

	protected BasicButtonListener createButtonListener(AbstractButton b)
	{
		// Swaps in the Windows listener in place of the basic one.
		return new WindowsButtonListener(b);
	}

	protected void installDefaults(AbstractButton b)
	{
		// The basic defaults are applied to every button; only the cached fields below sit behind
		// the flag.
		super.installDefaults(b);

		if (!defaults_initialized)
		{
			// Each key is the prefix joined to a decoded suffix; UIManager returns 0 for a missing
			// int key and null for a missing color key.
			String pp = getPropertyPrefix();
			dashedRectGapX = UIManager.getInt(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			dashedRectGapY = UIManager.getInt(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			dashedRectGapWidth = UIManager.getInt(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			dashedRectGapHeight = UIManager.getInt(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			focusColor = UIManager.getColor(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			gradientTopNormal = UIManager.getColor(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			gradientBottomNormal = UIManager.getColor(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			gradientTopPressed = UIManager.getColor(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			gradientBottomPressed = UIManager.getColor(pp +
									ActiveObjectDelegate$1.A_B_C_D(""));
			backgroundColor = UIManager.getColor(pp +
					ActiveObjectDelegate$1.A_B_C_D(""));
			toolBarBackground = UIManager.getColor(pp +
					ActiveObjectDelegate$1.A_B_C_D(""));
			defaultButtonBorder = UIManager.getColor(pp +
					ActiveObjectDelegate$1.A_B_C_D(""));
			this.defaults_initialized = true;

				topColor = gradientTopNormal;
				bottomColor = gradientBottomNormal;
		}
	}

	protected void uninstallDefaults(AbstractButton b)
	{
		super.uninstallDefaults(b);
		// Clearing the flag makes the next installDefaults read UIManager again, for example after
		// a look-and-feel change.
		this.defaults_initialized = false;
	}

	public void paint(Graphics g, JComponent c)
	{
		// The normal gradient goes down first; the basic paint only adds the pressed fill, text,
		// icon and focus on top of it.
		fillContentArea(g, (AbstractButton) c, gradientTopNormal,
						gradientBottomNormal);
		super.paint(g, c);
	}

	protected void paintText(Graphics g, AbstractButton b, Rectangle r, String text)
	{
		WindowsGraphicsUtils.paintText (g, b, r, text, getTextShiftOffset());
	}

	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
							  Rectangle textRect, Rectangle iconRect)
	{
	    // Buttons inside toolbars, scroll bars and spinners get no focus rectangle.
	    if (! (b.getParent() instanceof JToolBar) &&
		   ! (b.getParent() instanceof JScrollBar) &&
		   ! (b.getParent() instanceof JSpinner))
	    {
			int w = b.getWidth();
			int h = b.getHeight();

			g.setColor (focusColor);
			// Example: with gaps 3, 3, 6 and 6 on a 75x23 button, the rectangle starts at (3,3)
			// and is 69x17.
			BasicGraphicsUtils.drawDashedRect (g, dashedRectGapX,
							   dashedRectGapY,
							   w - dashedRectGapWidth,
							   h - dashedRectGapHeight);
		}
	}

	protected void paintButtonPressed(Graphics g, AbstractButton b)
	{
		// Sets the pressed text offset, which getTextShiftOffset then passes to paintText.
		setTextShiftOffset();
		fillContentArea(g, (AbstractButton)b, gradientTopPressed,
						gradientBottomPressed);
	}

	/**
	 * Paints the background of the button
	 */
	protected void fillContentArea(Graphics g, AbstractButton b, Color topCol, Color bottomCol)
	{
		int x = 0;
		int y = 0;

		ButtonModel bm = b.getModel();
		boolean isPressed = bm.isPressed() && bm.isArmed();
		boolean isDefault = ((JButton)b).isDefaultCapable() && ((JButton)b).isDefaultButton();

		if (b.isContentAreaFilled())
		{
			Dimension size = b.getSize();
			Graphics2D g2 = (Graphics2D) g;
			
			// The flat fill covers the whole size, so the corners outside the rounded gradient
			// show toolBarBackground or backgroundColor rather than what was painted before.
			if (b.getParent() instanceof JToolBar)
				g2.setColor(toolBarBackground);
			else
				g2.setColor(backgroundColor);
			
			g2.fillRect (0, 0, size.width, size.height);
		
			// Disabled buttons keep only the flat fill, with no gradient.
			if (bm.isEnabled())
			{
				// Colors the defaults do not hold give way to the button's own background.
				GradientPaint gradientPaint = new GradientPaint(0, 0, OnyxLF.color(topCol, b.getBackground().brighter()),
						0, size.height, OnyxLF.color(bottomCol, b.getBackground()));
				g2.setPaint(gradientPaint);
				
				g2.fillRoundRect (0, 0, size.width, size.height, roundness, roundness);
			}
		}
	}

	public Dimension getPreferredSize(JComponent c)
	{
		Dimension d = super.getPreferredSize(c);

		/* Ensure that the width and height of the button is odd,
		 * to allow for the focus line if focus is painted
		 */
		if (((AbstractButton)c).isFocusPainted())
		{
		    // Example: a 74x22 preferred size becomes 75x23, while odd sizes stay as they are;
		    // buttons without focus painting keep the basic size.
		    if (d.width % 2 == 0)
		    {
			d.width += 1;
		    }

		    if (d.height % 2 == 0)
		    {
			d.height += 1;
		    }
		}
		return d;
	}
}
