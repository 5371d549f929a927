package onyx.framework.controls.sliders;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * ColorSlider with added functions to make working with a slider more convient
 */
public class ColorSliderPanel extends JPanel implements ChangeListener,
        ActionListener, FocusListener {
    private ColorSlider slider;

    private JTextField textField;

    private JLabel label;

    /**
     * Constructs a panel with a label, a slider and an optional text field
     * showing the slider's value
     * 
     * @param label
     *            the contained slider label
     * @param slider
     *            the contained slider object
     * @param textField
     *            the text field used to show and edit the slider's value, may
     *            be null
     * @throws NullPointerException
     *             if the contained slider is null
     */
    public ColorSliderPanel(JLabel label, ColorSlider slider,
            JTextField textField) throws NullPointerException {
        this.label = label;
        if (slider == null) {
            throw new NullPointerException(ActiveObjectDelegate$1.A_B_C_D(""));
        }
        this.slider = slider;
        this.slider.addChangeListener(this);
        Integer startingValue = new Integer(this.slider.getValue());
        if (textField != null) {
            this.textField = textField;
            this.textField.addActionListener(this);
            this.textField.addFocusListener(this);
            this.textField.setText(startingValue.toString());
        }
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        if (slider.getOrientation() == ColorSlider.HORIZONTAL) {
            add(this.label);
            JPanel horizontalPanel = new JPanel();
            horizontalPanel.setLayout(new BoxLayout(horizontalPanel,
                    BoxLayout.X_AXIS));
            horizontalPanel.setOpaque(false);
            horizontalPanel.add(this.slider);
            horizontalPanel.add(Box.createHorizontalStrut(5));
            if (this.textField != null) {
                horizontalPanel.add(this.textField);
            }
            add(horizontalPanel);
        } else {
            label.setAlignmentX(Component.CENTER_ALIGNMENT);
            add(label);
            slider.setAlignmentX(Component.CENTER_ALIGNMENT);
            add(slider);
            if (textField != null) {
                textField.setAlignmentX(Component.CENTER_ALIGNMENT);
                add(textField);
            }
        }
    }

    /**
     * Sets the minimum value of the contained slider
     * 
     * @param min
     *            the minimum value
     */
    public void setMinimum(int min) {
        slider.setMinimum(min);
    }

    /**
     * Gets the minimum value of the contained slider
     * 
     * @return (int) min
     */
    public int getMinimum() {
        return slider.getMinimum();
    }

    /**
     * Sets the maximum value of the contained slider
     * 
     * @param max
     *            the maximum value
     */
    public void setMaximum(int max) {
        slider.setMaximum(max);
    }

    /**
     * Gets the maximum value of the contained slider
     * 
     * @return (int) max
     */
    public int getMaximum() {
        return slider.getMaximum();
    }

    /**
     * Sets the value of the contained slider
     * 
     * @param value
     *            the new value
     */
    public void setValue(int value) {
        slider.setValue(value);
    }

    /**
     * Gets the value of the contained slider
     * 
     * @return (int) value
     */
    public int getValue() {
        return slider.getValue();
    }

    /**
     * Sets the text of the label
     * 
     * @param labelText
     *            the label text
     */
    public void setLabelText(String labelText) {
        label.setText(labelText);
    }

    /**
     * Sets the visibility of the label
     * 
     * @param show
     *            true to show the label
     */
    public void showLabel(boolean show) {
        label.setVisible(show);
    }

    /**
     * Applies the text field's value to the slider, clamped to the slider's
     * range, and writes the resulting value back to the text field
     */
    private void updateEditor() {
        if (textField == null) {
            return;
        }
        String text = textField.getText();
        DecimalFormat format = new DecimalFormat();
        int value;
        try {
            value = format.parse(text).intValue();
        } catch (ParseException e) {
            value = slider.getValue();
        }
        if (value < slider.getMinimum()) {
            value = slider.getMinimum();
        }
        if (value > slider.getMaximum()) {
            value = slider.getMaximum();
        }
        slider.setValue(value);
        Integer newValue = new Integer(value);
        textField.setText(newValue.toString());
        textField.setSelectionStart(0);
        textField.setSelectionEnd(newValue.toString().length());
    }

    /**
     * Called when the contained slider is changed so the TextField will be
     * updated with the new value.
     * 
     * @param e
     *            the change event
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == slider) {
            Integer newValue = new Integer(slider.getValue());
            if (textField != null) {
                textField.setText(newValue.toString());
            }
        }
    }

    /**
     * Called when <Enter> is pressed in the TextField to update the value set
     * in the text field to the slider.
     * 
     * @param e
     *            the action event
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == textField) {
            updateEditor();
        }
    }

    /**
     * Called when the text field gains focus. Not necessary so it's empty.
     * 
     * @param e
     *            the focus event
     */
    public void focusGained(FocusEvent e) {
    }

    /**
     * Called when the text field loses focus. This will update the slider's
     * value to match what's written in the text field.
     * 
     * @param e
     *            the focus event
     */
    public void focusLost(FocusEvent e) {
        if (e.getSource() == textField) {
            updateEditor();
        }
    }

}
