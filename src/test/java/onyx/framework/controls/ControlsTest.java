package onyx.framework.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.UIManager;

import onyx.framework.controls.sliders.ColorSlider;

import org.junit.jupiter.api.Test;

class ControlsTest
{
    @Test
    void toolButtonLabelIsBoldWhereLabelsAreBoldAlready()
    {
        Font labelFont = UIManager.getFont("Label.font");
        UIManager.put("Label.font", labelFont.deriveFont(Font.BOLD));
        try
        {
            Font font = ((JLabel) new ToolButton("Cut", null, null, null, null).getComponent(0)).getFont();
            assertTrue(font.isBold() && !font.isItalic(), font.toString());
        }
        finally
        {
            UIManager.put("Label.font", labelFont);
        }
    }

    @Test
    void colorSliderTakesItsOrientationAndMinimum()
    {
        ColorSlider slider = new ColorSlider(JSlider.VERTICAL, 0);
        assertEquals(JSlider.VERTICAL, slider.getOrientation());
        assertEquals(0, slider.getMinimum());
    }
}
