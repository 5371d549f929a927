/*
 * Exercises the OnyxLF look and feel on Swing controls. The tests check that a vertical slider's
 * preferred size is tall, that common controls get UI delegates from OnyxLF's package and paint
 * inside a shown frame, and that check boxes, radio buttons, scroll bar arrows and the combo box
 * arrow visibly draw. Each test installs OnyxLF itself, and restoreMetal puts Metal back
 * afterwards because UIManager holds one look and feel for the whole JVM. Component work runs on
 * the event thread through invokeAndWait, so a failed assertion there reaches the test thread.
 */
package onyx.framework.onyxlf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OnyxLFTest
{
    /**
     * Runs after every test, pass or fail, so the next test starts with Metal and not OnyxLF.
     */
    @AfterEach
    void restoreMetal() throws Exception
    {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
    }

    @Test
    void aVerticalSliderIsTallerThanItIsWide() throws Exception
    {
        // Installed before the slider is built, because a component takes its UI delegate when it
        // is created.
        UIManager.setLookAndFeel(new OnyxLF());
        // The one-element array lets the lambda on the event thread hand the size back.
        // invokeAndWait returns only after the size is set.
        Dimension[] size = new Dimension[1];
        SwingUtilities.invokeAndWait(() -> size[0] = new JSlider(JSlider.VERTICAL).getPreferredSize());
        assertTrue(size[0].height > size[0].width, size[0].toString());
    }

    @Test
    void aFrameUnderOnyxLFShowsAndPaintsItsControls() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                // Set on the event thread, before any control is created.
                UIManager.setLookAndFeel(new OnyxLF());
            }
            catch (Exception e)
            {
                // Wraps the checked exception so it can leave the Runnable. invokeAndWait rethrows
                // it wrapped, which fails the test.
                throw new AssertionError(e);
            }
            JButton button = new JButton("Button");
            JCheckBox checkBox = new JCheckBox("Check", true);
            JComboBox<String> comboBox = new JComboBox<String>(new String[] { "One", "Two" });
            JRadioButton radioButton = new JRadioButton("Radio", true);
            JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 10, 20, 0, 100);
            JSlider slider = new JSlider(0, 100, 40);
            JSpinner spinner = new JSpinner();
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab("First", new JLabel("1"));
            tabs.addTab("Second", new JLabel("2"));
            JComponent[] controls = { button, checkBox, comboBox, radioButton, scrollBar, slider, spinner, tabs };

            // Zero rows with two columns gives as many rows as needed: four for the eight
            // controls.
            JPanel panel = new JPanel(new GridLayout(0, 2));
            for (JComponent control : controls)
            {
                // The packages match only if OnyxLF supplied this control's delegate. On failure,
                // the message names the delegate class.
                assertTrue(control.getUI().getClass().getPackage() == OnyxLF.class.getPackage(),
                    control.getUI().getClass().getName());
                panel.add(control);
            }
            JFrame frame = new JFrame();
            frame.getContentPane().add(panel);
            // pack gives every control real bounds, which the paint and the editor width check
            // below need.
            frame.pack();
            frame.setVisible(true);
            try
            {
                assertTrue(frame.isShowing());
                // The frame's size includes its decorations, so an image that large holds the
                // whole content pane.
                BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
                frame.getContentPane().paint(image.getGraphics());
                // the spinner's editor is laid out beside its two buttons
                JComponent editor = spinner.getEditor();
                // A width above zero and below the spinner's shows that the editor got room
                // without taking all of it.
                assertTrue(editor.getWidth() > 0 && editor.getWidth() < spinner.getWidth());
            }
            finally
            {
                // Disposing in finally releases the native frame even when an assertion above
                // fails.
                frame.dispose();
            }
        });
    }

    /**
     * Paints the control into an RGB image of its current size and returns every pixel, row by
     * row, so two paints can be compared with Arrays.equals. The control must already be laid out,
     * because a zero width or height makes the BufferedImage constructor throw.
     */
    private static int[] paint(JComponent control)
    {
        BufferedImage image = new BufferedImage(control.getWidth(), control.getHeight(), BufferedImage.TYPE_INT_RGB);
        control.paint(image.getGraphics());
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void checkBoxesAndRadioButtonsShowTheirStateAndArrowsAreDrawn() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                UIManager.setLookAndFeel(new OnyxLF());
            }
            catch (Exception e)
            {
                throw new AssertionError(e);
            }
            // Both buttons start unselected, so the first paint of each shows the empty state.
            AbstractButton[] buttons = { new JCheckBox("Check"), new JRadioButton("Radio") };
            JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
            JComboBox<String> comboBox = new JComboBox<String>(new String[] { "" });
            JFrame frame = new JFrame();
            frame.getContentPane().setLayout(new GridLayout(0, 1));
            for (JComponent control : new JComponent[] { buttons[0], buttons[1], scrollBar, comboBox })
                frame.getContentPane().add(control);
            // pack lays the controls out without showing the frame, and that is enough for paint.
            frame.pack();
            try
            {
                for (AbstractButton button : buttons)
                {
                    int[] unselected = paint(button);
                    button.setSelected(true);
                    // Selecting must change at least one pixel. On failure, the message names the
                    // button's class.
                    assertFalse(Arrays.equals(unselected, paint(button)), button.getClass().getName());
                }
                // The scroll bar's first two children are cast to buttons, and each must carry an
                // icon with some width.
                for (int i = 0; i < 2; i++)
                    assertTrue(((AbstractButton) scrollBar.getComponent(i)).getIcon().getIconWidth() > 0);
                // an empty combo box draws nothing black but its arrow
                assertTrue(Arrays.stream(paint(comboBox)).anyMatch(rgb -> rgb == Color.black.getRGB()));
            }
            finally
            {
                // Disposed in finally, so a failed check does not leave the frame's native
                // resources behind.
                frame.dispose();
            }
        });
    }
}
