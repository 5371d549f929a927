package onyx.framework.controls.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class AlignmentLayoutTest
{
    @Test
    void placesTheComponentByItsConstant()
    {
        JPanel panel = new JPanel(new AlignmentLayout());
        JPanel c = new JPanel();
        c.setPreferredSize(new Dimension(20, 10));
        panel.add(c, AlignmentLayout.BOTTOM);
        panel.setSize(200, 100);
        panel.doLayout();

        assertEquals(new Rectangle(90, 90, 20, 10), c.getBounds());
    }
}
