package onyx.framework.controls.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class WizardDialogLayoutTest
{
    private static Component box(JPanel panel, Object position, int width, int height)
    {
        JPanel c = new JPanel();
        c.setPreferredSize(new Dimension(width, height));
        panel.add(c, position);
        return c;
    }

    @Test
    void placesPartsByItsConstants()
    {
        JPanel panel = new JPanel();
        WizardDialogLayout layout = new WizardDialogLayout(panel);
        panel.setLayout(layout);
        Component hideSteps = box(panel, WizardDialogLayout.HIDE_STEPS_PANEL, 50, 20);
        Component steps = box(panel, WizardDialogLayout.STEPS_PANEL, 50, 100);
        Component main = box(panel, WizardDialogLayout.MAIN_PANEL, 100, 100);
        Component nav = box(panel, WizardDialogLayout.NAV_PANEL, 100, 30);
        JPanel status = (JPanel) box(panel, WizardDialogLayout.STATUS_PANEL, 100, 10);
        status.add(new JButton());
        panel.setSize(300, 200);
        panel.doLayout();

        assertEquals(new Rectangle(0, 0, 50, 20), hideSteps.getBounds());
        assertEquals(new Rectangle(0, 20, 50, 180), steps.getBounds());
        assertEquals(new Rectangle(50, 190, 250, 10), status.getBounds());
        assertEquals(new Rectangle(50, 160, 250, 30), nav.getBounds());
        assertEquals(new Rectangle(50, 20, 250, 140), main.getBounds());

        layout.showSteps(false);
        assertEquals(new Rectangle(0, 0, 300, 160), main.getBounds());
    }
}
