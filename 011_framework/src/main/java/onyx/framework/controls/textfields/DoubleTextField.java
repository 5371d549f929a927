package onyx.framework.controls.textfields;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Text field whose default document only accepts insertions that leave the whole text parseable by
 * Double.valueOf, or parseable once a digit is typed after it (as "-" or ".").
 */
public class DoubleTextField extends JTextField {

  /**
   * Constructs a new <code>DoubleTextField</code>.  A default model is created,
   * the initial string is <code>null</code>,
   * and the number of columns is 0
   * */
  public DoubleTextField() {
    super();
  }

  /**
   * Constructs a new <code>DoubleTextField</code> initialized with the
   * specified text. A default model is created
   * and the number of columns is 0.
   *
   * @param text  the text to be displayed, or <code>null</code>
   */
  public DoubleTextField(String text) {
    super(text);
  }

  /**
   * Constructs a new empty <code>DoubleTextField</code> with the specified
   * number of columns.
   * A default model is created and the initial string is set to
   * <code>null</code>.
   *
   * @param columns  the number of columns to use to calculate
   *   the preferred width >= 0; if columns is set to zero, the
   *   preferred width will be whatever naturally results from
   *   the component implementation
   */
  public DoubleTextField(int columns) {
    super(columns);
  }

  /**
   * Constructs a new <code>DoubleTextField</code> initialized with the
   * specified text and columns.  A default model is created.
   *
   * @param text  the text to be displayed, or <code>null</code>
   * @param columns  the number of columns to use to calculate
   *   the preferred width >= 0; if columns is set to zero, the
   *   preferred width will be whatever naturally results from
   *   the component implementation
   */
  public DoubleTextField(String text, int columns) {
    super(text, columns);
  }

  /**
   * Constructs a new <code>DoubleTextField</code> that uses the given text
   * storage model and the given number of columns.
   * If the document is <code>null</code>, a default model is created.
   *
   * @param doc  the text storage to use; if this is <code>null</code>,
   *  a default will be provided by calling the
   *  <code>createDefaultModel</code> method
   * @param text  the initial string to display, or <code>null</code>
   * @param columns  the number of columns to use to calculate
   *   the preferred width; if columns is set to zero, the
   *   preferred width will be whatever naturally results from
   *   the component implementation
   * @exception IllegalArgumentException  if <code>columns</code> < 0
   */
  public DoubleTextField(Document doc, String text, int columns) {
    // A non-null document is used as given, so the numeric check applies only when the default
    // NumberDocument is created.
    super(doc, text, columns);
  }

  /**
   * Creates the default implementation of the model
   * to be used at construction if one isn't explicitly
   * given.  A new instance of NumberDocument is returned.
   *
   * @return the default model implementation
   */
  @Override
  protected Document createDefaultModel() {
    return new NumberDocument();
  }

  /**
   * Gets the field value
   * @return the value in the text field, or 0 if the field is empty or does not parse
   */
  public double getValue() {
    // Text that does not parse is read as 0. Removals are not
    // checked, so deleting from "1e5" can leave "1e".
    if(getText() != null && !getText().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
      try {
        return Double.valueOf(getText());
      } catch(NumberFormatException nfe) {
        return 0;
      }
    } else {
      return 0;
    }
  }

  /**
   * Sets the field to a value
   * @param d the value to display
   */
  public void setValue(double d) {
    // setText replaces the contents, so the check sees only the new text. Double.toString(1e7)
    // gives "1.0E7", which parses and is accepted.
    setText(Double.toString(d));
  }

  // Accepts an insertion only if the resulting text still parses as a double, or does once a
  // digit is added.
  static class NumberDocument extends PlainDocument {
    @Override
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {

      // A null insertion is dropped without changing the document.
      if(str == null) return;

      String old = this.getText(0, this.getLength());
      String text = old.substring(0, offs) + str + old.substring(offs);
      try {
        @SuppressWarnings("unused")
        double d = Double.valueOf(text);
      } catch(NumberFormatException nfe) {
        // The start of a number, such as "-" or ".", is kept: it parses once a digit follows.
        // Any other insertion is dropped silently and the document is left unchanged.
        try {
          Double.valueOf(text + "0");
        } catch(NumberFormatException notAStart) {
          return;
        }
      }
      super.insertString(offs, str, a);
    }
  }
}
