/*
 * Checks the layout and painting of TitledButtonPanel, a frame whose title is a button with
 * content below it. One test reads component bounds after doLayout. The other compares the full
 * pixel arrays of two panels rendered through the painted helper.
 */
package onyx.framework.controls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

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
        // The width of 190 is 200 less the 5-pixel inset on each side. The height of 95 - h is
        // 100, less the button's height above and 5 below.
        assertEquals(new Rectangle(5, h, 190, 95 - h), content.getBounds());
    }

    /**
     * Lays out and paints the panel at 300 by 100 and returns its pixels row by row, so two panels
     * can be compared pixel for pixel.
     */
    private static int[] painted(TitledButtonPanel panel)
    {
        panel.setSize(300, 100);
        panel.doLayout();
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        panel.paint(image.getGraphics());
        return image.getRGB(0, 0, 300, 100, null, 0, 300);
    }

    @Test
    void aNewTextLeavesNoTraceOfTheOldTitle()
    {
        TitledButtonPanel renamed = new TitledButtonPanel(new JButton("A much longer title"));
        renamed.setText("Cut");

        // Equal pixels mean the renamed panel is drawn just like one created with "Cut", with no
        // gap left over from the longer title.
        assertArrayEquals(painted(new TitledButtonPanel(new JButton("Cut"))), painted(renamed));
    }
}
