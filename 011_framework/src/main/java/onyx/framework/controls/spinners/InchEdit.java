package onyx.framework.controls.spinners;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A spinner for a length. The value is kept in millimetres; the field shows and takes it in
 * inches or centimetres, with the chosen number of decimals.
 */
public class InchEdit extends JSpinner
{
    /** The unit the field shows. */
    public enum DISPLAY_TYPE
    {
        INCHES(25.4), CENTIMETERS(10.0);

        private final double mmPerUnit;

        DISPLAY_TYPE(double mmPerUnit)
        {
            this.mmPerUnit = mmPerUnit;
        }
    }

    private final SpinnerNumberModel model;
    private DISPLAY_TYPE display = DISPLAY_TYPE.INCHES;
    private int precision = 2;

    public InchEdit()
    {
        super(new SpinnerNumberModel(Double.valueOf(0.0), Double.valueOf(0.0), null, Double.valueOf(1.0)));
        model = (SpinnerNumberModel) getModel();
        updateFormat();
    }

    public void setmmValue(double mm)
    {
        model.setValue(Double.valueOf(mm));
    }

    public double getmmValue()
    {
        return ((Number) model.getValue()).doubleValue();
    }

    public void setmmMinimum(double mm)
    {
        model.setMinimum(Double.valueOf(mm));
        if (getmmValue() < mm)
            setmmValue(mm);
    }

    /** @param maximum the largest value, in the unit shown */
    public void setMaximum(double maximum)
    {
        double mm = maximum * display.mmPerUnit;
        model.setMaximum(Double.valueOf(mm));
        if (getmmValue() > mm)
            setmmValue(mm);
    }

    /** @param precision the number of decimals shown */
    public void setPrecision(int precision)
    {
        this.precision = precision;
        updateFormat();
    }

    public void setDisplay(DISPLAY_TYPE display)
    {
        this.display = display;
        updateFormat();
    }

    /** @return the value as the field shows it, in the unit shown */
    public String toString()
    {
        return format().format(getmmValue() / display.mmPerUnit);
    }

    private NumberFormat format()
    {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(precision);
        format.setMaximumFractionDigits(precision);
        format.setGroupingUsed(false);
        return format;
    }

    /** One step is one unit of the last decimal shown; the field converts to and from mm. */
    private void updateFormat()
    {
        model.setStepSize(Double.valueOf(Math.pow(10, -precision) * display.mmPerUnit));
        JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(new UnitFormatter()));
        field.setValue(model.getValue());
    }

    private class UnitFormatter extends JFormattedTextField.AbstractFormatter
    {
        public Object stringToValue(String text) throws ParseException
        {
            double mm = format().parse(text.trim()).doubleValue() * display.mmPerUnit;
            Comparable<Double> min = (Comparable<Double>) model.getMinimum();
            Comparable<Double> max = (Comparable<Double>) model.getMaximum();
            if ((min != null && min.compareTo(mm) > 0) || (max != null && max.compareTo(mm) < 0))
                throw new ParseException(text, 0);
            return Double.valueOf(mm);
        }

        public String valueToString(Object value)
        {
            if (!(value instanceof Number))
                return "";
            return format().format(((Number) value).doubleValue() / display.mmPerUnit);
        }
    }
}
