/*
 * Stacks Swing text components top to bottom: an editable and a disabled text field, a password
 * field, a formatted number field, a text area and a read-only HTML pane, each left-aligned with a
 * 5-pixel gap after it.
 */
package onyx.framework.sampleapplication;

import java.awt.Component;
import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The text tab of the UI sample application: the text components of the look and feel, stacked,
 * enabled and disabled.
 */
public class TextSampler extends JPanel
{
    public TextSampler()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JTextField field = new JTextField("Text field", 20);
        JTextField disabledField = new JTextField("Disabled text field", 20);
        disabledField.setEnabled(false);
        JPasswordField password = new JPasswordField("password", 20);
        // Formats with the default locale's number format, so its separators follow the user's
        // locale.
        JFormattedTextField number = new JFormattedTextField(NumberFormat.getNumberInstance());
        number.setValue(1234.5);
        JTextArea area = new JTextArea("A text area\nwith several lines\nof text.", 5, 20);
        JEditorPane html = new JEditorPane("text/html", "<b>Bold</b>, <i>italic</i> and plain text.");
        html.setEditable(false);

        for (Component c : new Component[] { field, disabledField, password, number,
                                             new JScrollPane(area), new JScrollPane(html) })
        {
            ((javax.swing.JComponent) c).setAlignmentX(LEFT_ALIGNMENT);
            // Single-line components are capped at their preferred height, since BoxLayout would
            // otherwise stretch them into the spare vertical space; the scroll panes get no cap
            // and take that space.
            if (!(c instanceof JScrollPane))
                c.setMaximumSize(new Dimension(Integer.MAX_VALUE, c.getPreferredSize().height));
            add(c);
            add(Box.createVerticalStrut(5));
        }
    }
}
