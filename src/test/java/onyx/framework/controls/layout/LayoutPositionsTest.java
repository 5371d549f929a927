/*
 * Lays out small panels with each layout manager and compares every component's bounds with the
 * expected rectangles. The box helper adds a child with a fixed preferred size under a position
 * constraint. layOut sizes the parent and calls doLayout directly, so no window is shown. Each
 * expected value follows from the preferred sizes: edge components keep their preferred thickness
 * and stretch along their edge, and the centre takes what remains.
 */
package onyx.framework.controls.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import org.junit.jupiter.api.Test;

/** The four layouts place components by their own public position constants. */
class LayoutPositionsTest
{
    /**
     * Returns the child so the test can read its bounds after layout.
     */
    private static JPanel box(JPanel panel, Object position, int width, int height)
    {
        JPanel c = new JPanel();
        c.setPreferredSize(new Dimension(width, height));
        panel.add(c, position);
        return c;
    }

    private static void layOut(JPanel panel, int width, int height)
    {
        panel.setSize(width, height);
        // doLayout runs the layout manager once for the new size, with no validation or painting.
        panel.doLayout();
    }

    @Test
    void stackedBorderLayout()
    {
        JPanel panel = new JPanel(new StackedBorderLayout());
        Component north = box(panel, StackedBorderLayout.NORTH, 20, 10);
        Component southRight = box(panel, StackedBorderLayout.SOUTH_RIGHT, 20, 10);
        Component west = box(panel, StackedBorderLayout.WEST, 20, 10);
        Component eastBottom = box(panel, StackedBorderLayout.EAST_BOTTOM, 20, 10);
        Component center = box(panel, StackedBorderLayout.CENTER, 20, 10);
        layOut(panel, 200, 100);

        // North spans the full width at its preferred height of 10.
        assertEquals(new Rectangle(0, 0, 200, 10), north.getBounds());
        // SOUTH_RIGHT keeps its preferred 20 by 10 at the bottom-right corner: x is 200 - 20 and y
        // is 100 - 10.
        assertEquals(new Rectangle(180, 90, 20, 10), southRight.getBounds());
        // West fills the height between north and the south row, both 10 high, so it starts at y
        // 10 and is 80 tall.
        assertEquals(new Rectangle(0, 10, 20, 80), west.getBounds());
        // EAST_BOTTOM sits at the foot of the east strip, just above the south row, at y 80 = 90 -
        // 10.
        assertEquals(new Rectangle(180, 80, 20, 10), eastBottom.getBounds());
        // The centre takes the rest: x from 20 to 180 and y from 10 to 90.
        assertEquals(new Rectangle(20, 10, 160, 80), center.getBounds());
    }

    @Test
    void hiddenAndNoPositionsArePlacedInOrder()
    {
        JPanel panel = new JPanel(new StackedBorderLayout());
        Component first = box(panel, ActiveObjectDelegate$1.A_B_C_D(""), 20, 10);
        Component second = box(panel, null, 20, 10);
        // The preferred size is 20 wide, and its height is the two heights summed, 10 + 10.
        assertEquals(new Dimension(20, 20), panel.getPreferredSize());
        layOut(panel, 20, 20);

        assertEquals(new Rectangle(0, 0, 20, 10), first.getBounds());
        // The second component is placed below the first, in the order they were added.
        assertEquals(new Rectangle(0, 10, 20, 10), second.getBounds());
    }

    @Test
    void cornerBorderLayout()
    {
        CornerBorderLayout layout = new CornerBorderLayout();
        JPanel panel = new JPanel(layout);
        Component nw = box(panel, CornerBorderLayout.NW, 20, 10);
        Component se = box(panel, CornerBorderLayout.SE, 20, 10);
        Component south1 = box(panel, CornerBorderLayout.SOUTH, 20, 10);
        Component south2 = box(panel, CornerBorderLayout.SOUTH, 20, 10);
        // This is set after both south components were added. The expected bounds put the first
        // one added at the bottom.
        layout.setReverseLayout(CornerBorderLayout.SOUTH);
        Component center = box(panel, CornerBorderLayout.CENTER, 20, 10);
        layOut(panel, 200, 100);

        assertEquals(new Rectangle(0, 0, 20, 10), nw.getBounds());
        assertEquals(new Rectangle(180, 90, 20, 10), se.getBounds());
        // reversed: the first south component sits at the bottom, between the corners
        assertEquals(new Rectangle(20, 90, 160, 10), south1.getBounds());
        // The second south component stacks above the first, at y 80.
        assertEquals(new Rectangle(20, 80, 160, 10), south2.getBounds());
        // There is no north component, so the centre starts at y 0. It lies between the corners
        // horizontally and above the two south rows: 100 - 2 * 10 = 80 high.
        assertEquals(new Rectangle(20, 0, 160, 80), center.getBounds());
    }

    @Test
    void alignmentLayout()
    {
        JPanel panel = new JPanel(new AlignmentLayout());
        Component c = box(panel, AlignmentLayout.BOTTOM, 20, 10);
        layOut(panel, 200, 100);

        // BOTTOM centres the component horizontally, at (200 - 20) / 2 = 90, and places it at the
        // bottom, at 100 - 10 = 90.
        assertEquals(new Rectangle(90, 90, 20, 10), c.getBounds());

        JPanel noPosition = new JPanel(new AlignmentLayout());
        Component d = box(noPosition, null, 20, 10);
        assertEquals(new Dimension(20, 10), noPosition.getPreferredSize());
        layOut(noPosition, 200, 100);
        // Without a position, the component goes to the top left at its preferred size.
        assertEquals(new Rectangle(0, 0, 20, 10), d.getBounds());
    }

    @Test
    void wizardDialogLayout()
    {
        JPanel panel = new JPanel();
        WizardDialogLayout layout = new WizardDialogLayout(panel);
        panel.setLayout(layout);
        Component hideSteps = box(panel, WizardDialogLayout.HIDE_STEPS_PANEL, 50, 20);
        Component steps = box(panel, WizardDialogLayout.STEPS_PANEL, 50, 100);
        Component main = box(panel, WizardDialogLayout.MAIN_PANEL, 100, 100);
        Component nav = box(panel, WizardDialogLayout.NAV_PANEL, 100, 30);
        // The expected nav bounds leave the bottom 10 pixels free below the nav panel, which
        // matches the status panel's preferred height.
        box(panel, WizardDialogLayout.STATUS_PANEL, 100, 10).add(new JButton());
        layOut(panel, 300, 200);

        assertEquals(new Rectangle(0, 0, 50, 20), hideSteps.getBounds());
        // The steps panel fills the left column below the hide-steps panel: 200 - 20 = 180 high.
        assertEquals(new Rectangle(0, 20, 50, 180), steps.getBounds());
        assertEquals(new Rectangle(50, 160, 250, 30), nav.getBounds());
        // Main fills the space right of the 50-wide steps column, from the 20-high top row down to
        // the nav panel at y 160.
        assertEquals(new Rectangle(50, 20, 250, 140), main.getBounds());

        layout.showSteps(false);
        // With the steps hidden, main spans the full width from the top. No second doLayout is
        // called, so showSteps is expected to re-lay the panel itself.
        assertEquals(new Rectangle(0, 0, 300, 160), main.getBounds());
    }
}
