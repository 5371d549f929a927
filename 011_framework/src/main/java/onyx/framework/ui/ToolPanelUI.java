package onyx.framework.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

import onyx.framework.controls.layout.StackedBorderLayout;

/**
 * Builds the small parts the tool panels are made of, all see-through so the panel's background
 * shows.
 */
public class ToolPanelUI
{
    private static final int GAP = 5;

    /** Gives the panel a StackedBorderLayout and makes it see-through. */
    public static void setStackedBorderPanel(JPanel panel)
    {
        panel.setLayout(new StackedBorderLayout());
        panel.setOpaque(false);
    }

    /** @return a new see-through panel with a StackedBorderLayout */
    public static JPanel getStackedBorderPanel()
    {
        JPanel panel = new JPanel();
        setStackedBorderPanel(panel);
        return panel;
    }

    /** @return a see-through panel that lines its children up from the left */
    public static JPanel getPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, GAP, 0));
        panel.setOpaque(false);
        return panel;
    }

    public static JLabel getLabel(String text)
    {
        return new JLabel(text);
    }

    /**
     * @return a horizontal slider with the labels under its two ends
     * @param listener told of changes, or null
     */
    public static JSlider getSliderHorizontal(int min, int max, int value, JLabel minLabel, JLabel maxLabel, ChangeListener listener)
    {
        JSlider slider = new JSlider(JSlider.HORIZONTAL, min, max, value);
        Hashtable<Integer, JComponent> labels = new Hashtable<Integer, JComponent>();
        if (minLabel != null)
            labels.put(min, minLabel);
        if (maxLabel != null)
            labels.put(max, maxLabel);
        if (!labels.isEmpty())
        {
            slider.setLabelTable(labels);
            slider.setPaintLabels(true);
        }
        slider.setOpaque(false);
        if (listener != null)
            slider.addChangeListener(listener);
        return slider;
    }

    /** Fixes the spinner's width, keeping its height. */
    public static void sizeSpinner(JSpinner spinner, int width)
    {
        Dimension size = new Dimension(width, spinner.getPreferredSize().height);
        spinner.setPreferredSize(size);
        spinner.setMinimumSize(size);
        spinner.setMaximumSize(size);
    }

    /** @return a row with the first component at the left end and the second at the right end */
    public static JPanel getGluePanel(JComponent left, JComponent right)
    {
        JPanel panel = row();
        panel.add(left);
        panel.add(Box.createHorizontalGlue());
        panel.add(Box.createHorizontalStrut(GAP));
        panel.add(right);
        return panel;
    }

    /** @return a row with both components held at the left, one beside the other */
    public static JPanel getGlueLeftPanel(JComponent first, JComponent second)
    {
        JPanel panel = row();
        panel.add(first);
        panel.add(Box.createHorizontalStrut(GAP));
        panel.add(second);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /** @param icon shown beside the text, or null */
    public static JButton getButton(String text, Icon icon)
    {
        JButton button = new JButton(text, icon);
        button.setOpaque(false);
        return button;
    }

    public static JRadioButton getRadioButton(String text)
    {
        JRadioButton button = new JRadioButton(text);
        button.setOpaque(false);
        return button;
    }

    private static JPanel row()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(false);
        return panel;
    }
}
