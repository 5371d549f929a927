/*
 * Exercises several controls directly, without showing a window, and reads their state back
 * through getters or rendered pixels. The tests cover label fonts, slider constructors, off-screen
 * image drawing and image updates, painting with no selection, and filtering of typed numeric
 * input.
 */
package onyx.framework.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.UIManager;

import onyx.framework.controls.comboboxes.LanguageComboBox;
import onyx.framework.controls.sliders.ColorSlider;
import onyx.framework.controls.textfields.DoubleTextField;

import org.junit.jupiter.api.Test;

class ControlsTest
{
    @Test
    void toolButtonLabelIsBoldWhereLabelsAreBoldAlready()
    {
        Font labelFont = UIManager.getFont("Label.font");
        // The look-and-feel default is changed for the whole process, so the finally block
        // restores it. Without that, later tests would see bold labels.
        UIManager.put("Label.font", labelFont.deriveFont(Font.BOLD));
        try
        {
            // The button's first child is taken as its label. It is expected to stay plain bold,
            // not italic, when the default label font is already bold.
            Font font = ((JLabel) new ToolButton("Cut", null, null, null, null).getComponent(0)).getFont();
            assertTrue(font.isBold() && !font.isItalic(), font.toString());
        }
        finally
        {
            UIManager.put("Label.font", labelFont);
        }
    }

    @Test
    void colorSliderTakesItsOrientationAndRange()
    {
        ColorSlider slider = new ColorSlider(JSlider.VERTICAL, 0);
        assertEquals(JSlider.VERTICAL, slider.getOrientation());
        assertEquals(0, slider.getMinimum());
        slider = new ColorSlider(JSlider.VERTICAL, 0, 50);
        assertEquals(JSlider.VERTICAL, slider.getOrientation());
        assertEquals(50, slider.getMaximum());
    }

    @Test
    void bufferedImagePanelDrawsAnImageAtTheOffsetGiven()
    {
        JFrame frame = new JFrame();
        BufferedImagePanel panel = new BufferedImagePanel(null);
        panel.setBounds(0, 0, 20, 20);
        frame.add(panel);
        // addNotify makes the frame and the panel displayable without putting them on screen.
        frame.addNotify();
        BufferedImage white = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 4, 4);   // the default colour

        panel.drawImage(white, 5, 5);
        panel.imageUpdate(white, ImageObserver.ALLBITS, 0, 0, 4, 4);   // as when an image finishes loading

        BufferedImage shown = (BufferedImage) panel.offScreenImage;
        // Pixel (5,5) is the top-left corner of the image drawn at offset 5,5, so it is white.
        // Pixel (4,4) lies just outside it and is expected to stay black.
        assertEquals(Color.WHITE.getRGB(), shown.getRGB(5, 5));
        assertEquals(Color.BLACK.getRGB(), shown.getRGB(4, 4));
        frame.dispose();
    }

    @Test
    void bufferedImagePanelWithoutASizeTakesALoadedImage()
    {
        BufferedImagePanel panel = new BufferedImagePanel(null);
        Image image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);

        // With no size, the panel is expected to return false, the ImageObserver signal that no
        // more updates are needed, and to keep the image.
        assertFalse(panel.imageUpdate(image, ImageObserver.ALLBITS, 0, 0, 4, 4));
        assertSame(image, panel.getImage());
    }

    @Test
    void languageComboBoxPaintsWithNothingSelected()
    {
        LanguageComboBox box = new LanguageComboBox("xx");   // a code no item has
        box.setSize(200, 25);

        // Painting must not throw when no item matches the code.
        box.paint(new BufferedImage(200, 25, BufferedImage.TYPE_INT_RGB).getGraphics());

        assertNull(box.getSelectedItem());
    }

    @Test
    void doubleTextFieldTakesANumberTypedFromItsSignOrPoint() throws Exception
    {
        DoubleTextField field = new DoubleTextField();
        // Each key is inserted at the end of the document, as typing would do. The field is
        // expected to keep "-", "." and "5" and to drop "x".
        for (String key : new String[] { "-", ".", "5", "x" })
            field.getDocument().insertString(field.getDocument().getLength(), key, null);

        assertEquals("-.5", field.getText());
        // A lone sign or point has to be accepted as partial input, or "-.5" could never be typed.
        // The resulting text parses to -0.5.
        assertEquals(-0.5, field.getValue());
    }
}
