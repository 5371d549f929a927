/*
 * Lays out a container holding a single child, placing it at its preferred size in one of nine
 * anchor positions inside the container's insets. addLayoutComponent validates the constraint
 * string and records the child and its anchor; adding another child replaces the recorded one, so
 * only the most recent child is positioned. layoutContainer reads that shared pair to compute the
 * bounds, while the size queries report the child's size plus the insets. Each method that reads
 * or writes the pair synchronizes on the AWT tree lock.
 */
package onyx.framework.controls.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class AlignmentLayout implements LayoutManager2 {

  /**
   * These are the nine public anchor names; addLayoutComponent also accepts the other strings it
   * compares against, and each layoutContainer branch treats one of those strings as equivalent to
   * one of these names.
   */
  public static final String TOP_LEFT = "TopLeft"; //NON-NLS
  public static final String TOP = "Top"; //NON-NLS
  public static final String TOP_RIGHT = "TopRight"; //NON-NLS
  public static final String LEFT = "Left"; //NON-NLS
  public static final String CENTER = "Center"; //NON-NLS
  public static final String RIGHT = "Right"; //NON-NLS
  public static final String BOTTOM_LEFT = "BottomLeft"; //NON-NLS
  public static final String BOTTOM = "Bottom"; //NON-NLS
  public static final String BOTTOM_RIGHT = "BottomRight"; //NON-NLS

  /**
   * The one child this layout places, or null when none has been added or it was removed.
   */
  private Component component;
  /**
   * The anchor for the child; layoutContainer compares it against the accepted names.
   */
  private String type = ActiveObjectDelegate$1.A_B_C_D("");

  public void addLayoutComponent(Component component, Object cons) {
    synchronized (component.getTreeLock()) {
      // Non-string constraints are rejected before any state changes, so a failed add leaves the
      // previous child and anchor in place.
      if (cons != null && !(cons instanceof String))
        throw new IllegalArgumentException(
            ActiveObjectDelegate$1.A_B_C_D(""));
      // A null constraint still records the child, but resets the anchor to the default string.
      if (cons == null) {
        this.component = component;
        type = ActiveObjectDelegate$1.A_B_C_D("");
      } else if (cons.equals(ActiveObjectDelegate$1.A_B_C_D(""))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D(""))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D("UosRncot"))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D("Meex"))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D(""))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D(""))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D("CowxliKco~"))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D("Cowxli"))
              || cons.equals(ActiveObjectDelegate$1.A_B_C_D(""))
              || Arrays.asList(TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT).contains(cons)) {
        this.component = component;
        type = (String) cons;
      } else
        throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("") + cons);
    }
  }

  @Deprecated
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component component) {
    synchronized (component.getTreeLock()) {
      // The field is cleared only when the removed component is the one being managed, so removing
      // an earlier, replaced child has no effect.
      if (this.component != null && this.component.equals(component)) {
        this.component = null;
      }
    }
  }

  public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Dimension dim = new Dimension(0, 0);
      // With no child, the reported size is just the insets.
      if (component != null) dim = component.getPreferredSize();
      Insets insets = target.getInsets();

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
    }
  }

  public Dimension minimumLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Dimension dim = new Dimension(0, 0);
      if (component != null) dim = component.getMinimumSize();
      Insets insets = target.getInsets();

      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
    }
  }

  public Dimension maximumLayoutSize(Container target) {
    // There is no upper bound, so the container may grow freely.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container container) {
    synchronized (container.getTreeLock()) {
      Insets insets = container.getInsets();

      int top = insets.top;
      int bottom = container.getHeight() - insets.bottom;
      int left = insets.left;
      int right = container.getWidth() - insets.right;

      // Starts from the full area inside the insets, and each branch narrows it to the child's
      // preferred size at the chosen edge or centre. An anchor that matches no branch leaves the
      // full inner area, so the child fills it. Example: a 640x480 container with no insets and an
      // 80x30 child at CENTER gives left = 320 - 40 = 280, right = 360, top = 240 - 15 = 225,
      // bottom = 255, so the bounds are (280, 225, 80, 30).
      if (component != null) {
        Dimension dim = component.getPreferredSize();
        if (type.equals(ActiveObjectDelegate$1.A_B_C_D("")) || type.equals(TOP_LEFT)) {
          right = left + dim.width;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("")) || type.equals(TOP)) {
          // The free width and the child width are halved separately with integer division, so a
          // width of 101 with a 10-wide child gives left 45 and a right gap of 46.
          left += ((right - left) / 2) - dim.width / 2;
          right = left + dim.width;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("UosRncot")) || type.equals(TOP_RIGHT)) {
          left = right - dim.width;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("Meex")) || type.equals(LEFT)) {
          right = left + dim.width;
          top += ((bottom - top) / 2) - dim.height / 2;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("")) || type.equals(CENTER)) {
          left += ((right - left) / 2) - dim.width / 2;
          right = left + dim.width;
          top += ((bottom - top) / 2) - dim.height / 2;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("")) || type.equals(RIGHT)) {
          left = right - dim.width;
          top += ((bottom - top) / 2) - dim.height / 2;
          bottom = top + dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("CowxliKco~")) || type.equals(BOTTOM_LEFT)) {
          right = left + dim.width;
          top = bottom - dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("Cowxli")) || type.equals(BOTTOM)) {
          left += ((right - left) / 2) - dim.width / 2;
          right = left + dim.width;
          top = bottom - dim.height;
        } else if (type.equals(ActiveObjectDelegate$1.A_B_C_D("")) || type.equals(BOTTOM_RIGHT)) {
          left = right - dim.width;
          top = bottom - dim.height;
        }
        // A child larger than the area is not shrunk; on right, bottom and centre anchors its left
        // or top offset moves past the insets, possibly below zero.
        component.setBounds(left, top, right - left, bottom - top);
      }
    }
  }

  public float getLayoutAlignmentX(Container target) {
    // Both alignments are 0.5, asking an enclosing layout to centre this container.
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  /**
   * Nothing is cached between layouts, so there is nothing to discard.
   */
  public void invalidateLayout(Container target) {
  }

  public static void main(String[] args) {
    // Demo: a 640x480 frame with one button added to an AlignmentLayout panel under a constraint
    // string.
    JFrame frame = new JFrame();
    frame.setTitle(ActiveObjectDelegate$1.A_B_C_D(""));
    frame.setSize(new Dimension(640, 480));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanel panel = new JPanel();
    panel.setLayout(new AlignmentLayout());
    panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
    frame.getContentPane().add(panel);
    frame.setVisible(true);
  }

}
