package onyx.framework.controls.sliders;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.TransPanel;
import onyx.framework.controls.layout.StackedBorderLayout;

/**
 * Panel around a PercentSlider that displays its value as a percentage
 */
public class PercentSliderPanel extends TransPanel implements ChangeListener {
    private PercentSlider slider;

    private JLabel display;

    private JLabel label;

    /**
     * Constructs a PercentSliderPanel that uses a new PercentSlider
     * 
     * @param label
     *            the label used with the slider
     */
    public PercentSliderPanel(JLabel label) {
        this(label, null);
    }

    /**
     * Constructs a PercentSliderPanel that uses a premade PercentSlider, or a
     * new one if none is given
     * 
     * @param label
     *            the label used with the slider
     * @param slider
     *            the slider used by the display
     */
    public PercentSliderPanel(JLabel label, PercentSlider slider) {
        this.label = label;
        if (slider == null) {
            this.slider = new PercentSlider();
        } else {
            this.slider = slider;
        }
        this.slider.setOpaque(false);
        this.slider.addChangeListener(this);
        this.slider.setSnapToTicks(true);
        display = new JLabel();
        display.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        // fix the display size to that of a sample text
        display.setText(ActiveObjectDelegate$1.A_B_C_D("123'"));
        Dimension size = display.getPreferredSize();
        display.setMinimumSize(size);
        display.setMaximumSize(size);
        display.setPreferredSize(size);
        display.setText(ActiveObjectDelegate$1.A_B_C_D(""));
        display.setOpaque(false);
        setLayout(new StackedBorderLayout(10, 10));
        if (this.slider.getOrientation() == PercentSlider.HORIZONTAL) {
            add(Box.createHorizontalStrut(1), ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
            add(this.label, ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
            add(this.slider, ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
            if (display != null) {
                add(display, ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
            }
        } else {
            add(Box.createVerticalStrut(1), ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
            add(this.label, ActiveObjectDelegate$1.A_B_C_D(""));
            add(this.slider, ActiveObjectDelegate$1.A_B_C_D(""));
            if (display != null) {
                add(display, ActiveObjectDelegate$1.A_B_C_D(""));
            }
        }
    }

    /**
     * The method sets the minimum for the panels slider
     * 
     * @param min
     *            the minimum value used
     */
    public void setMinimum(int min) {
        slider.setMinimum(min);
    }

    /**
     * The method returns the minimum for the panels slider
     * 
     * @return the minimum value used
     */
    public int getMinimum() {
        return slider.getMinimum();
    }

    /**
     * The method sets the maximum for the panels slider
     * 
     * @param max
     *            the maximum value used
     */
    public void setMaximum(int max) {
        slider.setMaximum(max);
    }

    /**
     * The method returns the maximum for the panels slider
     * 
     * @return the maximum value used
     */
    public int getMaximum() {
        return slider.getMaximum();
    }

    /**
     * The method sets the value for the panels slider
     * 
     * @param value
     *            the value for the slider
     */
    public void setValue(int value) {
        slider.setValue(value);
        Integer newValue = new Integer(slider.getValue());
        display.setText(newValue.toString() + ActiveObjectDelegate$1.A_B_C_D("&"));
    }

    /**
     * The method returns the value for the panels slider
     * 
     * @return the value for the slider
     */
    public int getValue() {
        return slider.getValue();
    }

    /**
     * The method sets the label for the panels slider
     * 
     * @param labelText
     *            the label for the slider
     */
    public void setLabelText(String labelText) {
        label.setText(labelText);
    }

    /**
     * Shows the label for the panels slider
     * 
     * @param show
     *            flag used to show and hide the label
     */
    public void showLabel(boolean show) {
        label.setVisible(show);
    }

    /**
     * Called when the slider changes to update the displayed value
     * 
     * @param e
     *            the event
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == slider) {
            Integer newValue = new Integer(slider.getValue());
            display.setText(newValue.toString() + ActiveObjectDelegate$1.A_B_C_D("&"));
        }
    }

    /**
     * The method sets the model used by the panels slider
     * 
     * @param model
     *            the model for the slider
     */
    public void setModel(BoundedRangeModel model) {
        slider.setModel(model);
    }

    @Override
    public void setEnabled(boolean state) {
        super.setEnabled(state);
        slider.setEnabled(state);
        display.setEnabled(state);
        label.setEnabled(state);
    }
}
