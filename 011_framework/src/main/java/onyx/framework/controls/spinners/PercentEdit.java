/*
 * Edits a fraction held in a SpinnerNumberModel and shows it as a percentage. updateFormat sets
 * the step to one unit of the last decimal shown and installs a PercentFormatter that converts
 * text to a fraction and back; it runs again whenever the precision changes. ArrowListener on the
 * spinner's other children raises changing while a button is pressed and fires one extra state
 * change on release.
 */
package onyx.framework.controls.spinners;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A spinner for a fraction (0.5 is half), shown and typed as a percentage with the chosen number
 * of decimals. While an arrow is held down the value is still changing ({@link #isChanging()});
 * listeners hear once more when it is let go.
 */
public class PercentEdit extends JSpinner
{
    private final SpinnerNumberModel model;
    private int precision = 0;
    /**
     * Volatile, so a read through isChanging on any thread sees the latest write from the mouse
     * listener.
     */
    private volatile boolean changing = false;

    public PercentEdit()
    {
        super(new SpinnerNumberModel(Double.valueOf(0.0), Double.valueOf(0.0), Double.valueOf(1.0), Double.valueOf(0.01)));
        model = (SpinnerNumberModel) getModel();
        ArrowListener arrows = new ArrowListener();
        // Every child except the editor field gets the listener.
        for (Component child : getComponents())
            if (child != getEditor())
                child.addMouseListener(arrows);
        // At precision 0 the step is 0.01, one whole percent.
        updateFormat();
    }

    public void setValue(double fraction)
    {
        model.setValue(Double.valueOf(fraction));
    }

    /** @return the value as a fraction (0.5 is 50%) */
    public double getPercentValue()
    {
        return ((Number) model.getValue()).doubleValue();
    }

    public void setMinimum(double fraction)
    {
        model.setMinimum(Double.valueOf(fraction));
    }

    public void setMaximum(double fraction)
    {
        model.setMaximum(Double.valueOf(fraction));
    }

    /** @param precision the number of decimals of the percentage shown */
    public void setPrecision(int precision)
    {
        this.precision = precision;
        updateFormat();
    }

    public void setColumns(int columns)
    {
        ((JSpinner.DefaultEditor) getEditor()).getTextField().setColumns(columns);
    }

    /** @return true while an arrow button is held down */
    public boolean isChanging()
    {
        return changing;
    }

    private NumberFormat format()
    {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(precision);
        format.setMaximumFractionDigits(precision);
        format.setGroupingUsed(false);
        return format;
    }

    private void updateFormat()
    {
        // Precision 1 gives 10^-1 / 100 = 0.001, that is 0.1 %.
        model.setStepSize(Double.valueOf(Math.pow(10, -precision) / 100.0));
        JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(new PercentFormatter()));
        // Setting the value again makes the field show it through the new formatter.
        field.setValue(model.getValue());
    }

    private class PercentFormatter extends JFormattedTextField.AbstractFormatter
    {
        public Object stringToValue(String text) throws ParseException
        {
            String number = text.trim();
            if (number.endsWith("%"))
                number = number.substring(0, number.length() - 1).trim();
            // A trailing % is optional: "12.5 %" and "12.5" both become 0.125, parsed with the
            // default locale's number format.
            double fraction = format().parse(number).doubleValue() / 100.0;
            Comparable<Double> min = (Comparable<Double>) model.getMinimum();
            Comparable<Double> max = (Comparable<Double>) model.getMaximum();
            // A value outside the model's bounds throws a ParseException instead of being clamped.
            if ((min != null && min.compareTo(fraction) > 0) || (max != null && max.compareTo(fraction) < 0))
                throw new ParseException(text, 0);
            return Double.valueOf(fraction);
        }

        public String valueToString(Object value)
        {
            if (!(value instanceof Number))
                return "";
            // At precision 1, 0.257 shows as "25.7%".
            return format().format(((Number) value).doubleValue() * 100.0) + "%";
        }
    }

    private class ArrowListener extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            changing = true;
        }

        public void mouseReleased(MouseEvent e)
        {
            // The flag is cleared before firing, so listeners on this last event see isChanging()
            // false and can act on the settled value.
            changing = false;
            fireStateChanged();
        }
    }
}
