package onyx.framework.controls.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import org.junit.jupiter.api.Test;

class StackedBorderLayoutTest
{
    private static Component box(JPanel panel, Object position)
    {
        JPanel c = new JPanel();
        c.setPreferredSize(new Dimension(20, 10));
        panel.add(c, position);
        return c;
    }

    @Test
    void placesComponentsByItsConstants()
    {
        JPanel panel = new JPanel(new StackedBorderLayout());
        Component north = box(panel, StackedBorderLayout.NORTH);
        Component southRight = box(panel, StackedBorderLayout.SOUTH_RIGHT);
        Component west = box(panel, StackedBorderLayout.WEST);
        Component eastBottom = box(panel, StackedBorderLayout.EAST_BOTTOM);
        Component center = box(panel, StackedBorderLayout.CENTER);
        panel.setSize(200, 100);
        panel.doLayout();

        assertEquals(new Rectangle(0, 0, 200, 10), north.getBounds());
        assertEquals(new Rectangle(180, 90, 20, 10), southRight.getBounds());
        assertEquals(new Rectangle(0, 10, 20, 80), west.getBounds());
        assertEquals(new Rectangle(180, 80, 20, 10), eastBottom.getBounds());
        assertEquals(new Rectangle(20, 10, 160, 80), center.getBounds());
    }

    @Test
    void placesHiddenPositionsInOrder()
    {
        JPanel panel = new JPanel(new StackedBorderLayout());
        Component first = box(panel, ActiveObjectDelegate$1.A_B_C_D(""));
        Component second = box(panel, ActiveObjectDelegate$1.A_B_C_D(""));
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();

        assertEquals(new Dimension(20, 20), panel.getPreferredSize());
        assertEquals(new Rectangle(0, 0, 20, 10), first.getBounds());
        assertTrue(second.getY() == 10 && second.getHeight() == 10);
    }
}
