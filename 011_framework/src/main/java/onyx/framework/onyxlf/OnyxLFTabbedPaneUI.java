/*
 * Swing look-and-feel delegate for JTabbedPane that keeps BasicTabbedPaneUI's layout but paints
 * tabs with rounded, antialiased outlines. Unselected tabs get gradient fills and the selected tab
 * gets a flat fill. installDefaults loads the colour fields from UIManager, the paint methods that
 * the base class calls read them, and uninstallDefaults clears them. Under the selected tab, the
 * top content border is painted over in the selected-tab colour so the tab opens into the content
 * area, and no focus indicator is drawn.
 */
package onyx.framework.onyxlf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class OnyxLFTabbedPaneUI extends BasicTabbedPaneUI {

	public static ComponentUI createUI(JComponent c) {
		// Each component gets its own delegate, so the colour fields belong to one tab pane.
		return new OnyxLFTabbedPaneUI();
	}

	protected Color background;
	protected Color gradientLight;
	protected Color gradientDark;

	protected void installDefaults() {
		// This runs first because it sets lightHighlight and shadow; the override below must
		// follow it or the basic value would stay.
		super.installDefaults();

		background = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
		gradientLight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
		gradientDark = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
		lightHighlight = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D(""));
	}

	protected void uninstallDefaults() {
		super.uninstallDefaults();
		background = null;
		gradientLight = null;
		gradientDark = null;
	}

	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		g.setColor(lightHighlight);
		if (tabPlacement == TOP && selectedIndex >= 0) {
			Rectangle selectedTabBounds = getTabBounds(selectedIndex, new Rectangle());

			g.drawLine(x, y, x + w - 1, y);
			// paint a line after the tab bounds
			if (selectedTabBounds.x + selectedTabBounds.width < x + w - 2) {
				g.drawLine(selectedTabBounds.x + selectedTabBounds.width, y,
						x + w - 2, y);
			}
			// The edge was already drawn in lightHighlight; this stretch under the selected tab is
			// redrawn in the selected-tab fill. For example, a tab at x=10 with width 60 covers
			// 10..69.
			g.setColor(background); // Paint over the tab bounds
			g.drawLine(selectedTabBounds.x, y, selectedTabBounds.x
					+ selectedTabBounds.width - 1, y);
		} else { // !SELECTED
			g.drawLine(x, y, x + w - 2, y);
		}
	}

	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		g.setColor(shadow);
		if (tabPlacement == BOTTOM && selectedIndex >= 0) {
			Rectangle selRect = rects[selectedIndex];
			// Leaves a gap under the selected tab, from selRect.x to its right end, using the base
			// class's cached tab rects; the right edge below does the same vertically.
			g.drawLine(x + 1, y + h - 1, selRect.x - 1, y + h - 1);
			if (selRect.x + selRect.width < x + w - 2) {
				g.drawLine(selRect.x + selRect.width, y + h - 1, x + w - 2, y
						+ h - 1);
			}
		} else { // !BOTTOM
			g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
		}
	}

	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		g.setColor(shadow);
		if (tabPlacement == RIGHT && selectedIndex >= 0) {
			Rectangle selRect = rects[selectedIndex];
			g.drawLine(x + w - 1, y + 1, x + w - 1, selRect.y - 1);
			if (selRect.y + selRect.height < y + h - 2) {
				g.drawLine(x + w - 1, selRect.y + selRect.height, x + w - 1, y
						+ h - 2);
			}
		} else { // !RIGHT
			g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);
		}
	}

	/**
	 * Empty, so no focus rectangle is drawn on any tab.
	 */
	@Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects,
									   int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) { }

	protected void paintTabBackground(Graphics g, int tabPlacement,
			int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Graphics2D g2d = (Graphics2D) g;
		if (isSelected) {
			g2d.setColor(background);
		}
		else {
			g2d.setPaint(new GradientPaint(x, y, gradientLight, x, y + h, gradientDark));
		}

		switch (tabPlacement) {
		case LEFT:
			g2d.fillRect(x + 1, y + 1, w - 1, h - 2);
			break;
		case BOTTOM:
			g2d.fillRect(x + 1, y, w - 2, h - 3);
			g2d.drawLine(x + 2, y + h - 3, x + w - 3, y + h - 3);
			g2d.drawLine(x + 3, y + h - 2, x + w - 4, y + h - 2);
			break;
		case RIGHT:
			g2d.fillRect(x, y + 1, w - 1, h - 2);
			break;
		case TOP:
		default:
			// Two shorter lines above the body step in one pixel each to round the top corners.
			// For w=50, row y+1 spans x+3..x+46, row y+2 spans x+2..x+47, and the body spans
			// x+1..x+48.
			g2d.fillRect(x + 1, y + 3, w - 2, h - 3);
			g2d.drawLine(x + 2, y + 2, x + w - 3, y + 2);
			g2d.drawLine(x + 3, y + 1, x + w - 4, y + 1);
		}
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
			int x, int y, int w, int h, boolean isSelected) {
		Graphics2D g2d = (Graphics2D) g;
		// Antialiasing is switched off again at the end, so later painting on this Graphics is not
		// smoothed.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.setColor(lightHighlight);
		switch (tabPlacement) {
		case LEFT:
			g2d.drawRoundRect(x, y, w + 2, h, 6, 6);
			break;
		case BOTTOM:
			g2d.drawRoundRect(x, y - 2, w, h + 2, 6, 6);
			break;
		case RIGHT:
			g2d.drawRoundRect(x - 2, y, w + 2, h, 6, 6);
			break;
		case TOP:
		default:
			// h+2 carries the outline 2 pixels past the side of the tab that faces the content;
			// each other placement extends that side the same way.
			g2d.drawRoundRect(x, y, w, h + 2, 6, 6);
		}
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	// Helper methods

	protected int getTabRunIndent(int tabPlacement, int run) {
		// Each run is indented 3 pixels more than the last, so run 2 is indented 6 pixels.
		return run * 3;
	}


	protected int getTabRunOverlay(int tabPlacement) {
		// Tab runs overlap by 10% of tab width on the sides, 22% of tab height otherwise
		tabRunOverlay = (tabPlacement == LEFT || tabPlacement == RIGHT) ? (int) Math
				.round(maxTabWidth * .1)
				: (int) Math.round(maxTabHeight * .22);
		// The value is also stored in the inherited field. With maxTabHeight 20, TOP gives
		// round(4.4) = 4; with maxTabWidth 80, LEFT or RIGHT gives 8.
		return tabRunOverlay;
	}
}
