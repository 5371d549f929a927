package onyx.framework.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class TitledButtonPanelTest
{
    @Test
    void contentSitsBelowTheButtonInsideTheFrame()
    {
        JButton button = new JButton("Options");
        TitledButtonPanel panel = new TitledButtonPanel(button);
        panel.setView(new JLabel("content"));
        panel.setSize(200, 100);
        panel.doLayout();

        // the button is indented thickness + 4 = 7, the content by padding + thickness = 5
        int h = button.getPreferredSize().height;
        assertEquals(new Rectangle(7, 0, button.getPreferredSize().width, h), button.getBounds());
        Component content = panel.getComponent(1);
        assertEquals(new Rectangle(5, h, 190, 95 - h), content.getBounds());
    }
}
