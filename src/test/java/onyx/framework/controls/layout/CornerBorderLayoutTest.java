package onyx.framework.controls.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class CornerBorderLayoutTest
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
        CornerBorderLayout layout = new CornerBorderLayout();
        JPanel panel = new JPanel(layout);
        Component nw = box(panel, CornerBorderLayout.NW);
        Component se = box(panel, CornerBorderLayout.SE);
        Component south1 = box(panel, CornerBorderLayout.SOUTH);
        Component south2 = box(panel, CornerBorderLayout.SOUTH);
        layout.setReverseLayout(CornerBorderLayout.SOUTH);
        Component center = box(panel, CornerBorderLayout.CENTER);
        panel.setSize(200, 100);
        panel.doLayout();

        assertEquals(new Rectangle(0, 0, 20, 10), nw.getBounds());
        assertEquals(new Rectangle(180, 90, 20, 10), se.getBounds());
        // reversed: the first south component sits at the bottom, between the corners
        assertEquals(new Rectangle(20, 90, 160, 10), south1.getBounds());
        assertEquals(new Rectangle(20, 80, 160, 10), south2.getBounds());
        assertEquals(new Rectangle(20, 0, 160, 80), center.getBounds());
    }
}
