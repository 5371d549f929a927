/*
 * Builds a toolbar-style button whose face is a bold icon-and-text label laid out left to right.
 * It also creates two check-box menu items, each pointing back to the button. The constructor
 * gives both menu items localized captions from getString, and callers reach them through the two
 * getters. Selection is kept in a field of the button's own alongside the button model.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

@LanguageResourceKey("framework/controls")
public class ToolButton extends JButton implements MouseListener {

  private Color normalColor;
  private Color selectedColor;
  private Color rolloverColor;
  private boolean selected;
  private VisibleCheckBoxItem visibleCheckBox;
  private FloatingCheckBoxItem floatingCheckBox;

  public ToolButton(String text, ImageIcon icon, Color normalColor, Color selectedColor, Color rolloverColor) {
    this.normalColor = normalColor;
    this.selectedColor = selectedColor;
    this.rolloverColor = rolloverColor;
    setOpaque(false);
    setFocusPainted(false);
    // An X-axis box layout with glue after the label keeps the label at the left edge, and the
    // glue takes up any extra width when the button is wider.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    // The empty border leaves 7 pixels above and below the label and 5 at each side.
    setBorder(BorderFactory.createEmptyBorder(7, 5, 7, 5));
    JLabel label = new JLabel(text, icon, SwingConstants.CENTER);
    Font font = label.getFont();
    // OR-ing in BOLD keeps any italic style the default font already has, and the size stays the
    // same.
    label.setFont(font.deriveFont(font.getStyle() | Font.BOLD, font.getSize()));
    add(label);
    add(Box.createHorizontalGlue());
    // Both captions come from the localized resources through getString, and the button passes
    // itself as the owner of each item.
    visibleCheckBox = new VisibleCheckBoxItem(this, getString(ActiveObjectDelegate$1.A_B_C_D("")));
    floatingCheckBox = new FloatingCheckBoxItem(this, getString(ActiveObjectDelegate$1.A_B_C_D("")));
  }

  /**
   * Looks up the key in the resource provider's table for ToolButton, so every instance gets the
   * same text for a key.
   */
  public static String getString(String key) {
    ResourceProvider provider = ResourceProvider.Factory.getInstance();
    return provider.getString(ToolButton.class, key);
  }

  public VisibleCheckBoxItem getVisibleCheckBox() {
    return visibleCheckBox;
  }

  public FloatingCheckBoxItem getFloatingCheckBox() {
    return floatingCheckBox;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    super.setSelected(selected); 
  }

  /**
   * Reports the value last passed to setSelected, which is false before any call.
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * The listener methods have empty bodies, so registering this button as a mouse listener has no
   * effect on it.
   */
  public void mouseClicked(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  /**
   * A menu item tied to one button; getToolButton returns the owner given to the constructor.
   */
  public class VisibleCheckBoxItem extends JCheckBoxMenuItem {

    private ToolButton owner;

    public VisibleCheckBoxItem(ToolButton owner, String s) {
      super(s);
      this.owner = owner;
    }

    public ToolButton getToolButton() {
      return owner;
    }
  }

  public class FloatingCheckBoxItem extends JCheckBoxMenuItem {

    private ToolButton owner;

    public FloatingCheckBoxItem(ToolButton owner, String s) {
      super(s);
      this.owner = owner;
    }

    public ToolButton getToolButton() {
      return owner;
    }
  }
}
