package onyx.framework.controls.textfields;

import java.util.regex.PatternSyntaxException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Text field whose default document drops any insertion that matches the filter pattern.
 */
public class NoSpecialCharTextField extends JTextField {

  /**
   * Constructs a new <code>NoSpecialCharTextField</code>.  A default model is created,
   * the initial string is <code>null</code>,
   * and the number of columns is 0
   * */
  public NoSpecialCharTextField() {
    super();
  }

  /**
   * Constructs a new <code>NoSpecialCharTextField</code> initialized with the
   * specified text. A default model is created
   * and the number of columns is 0.
   *
   * @param text  the text to be displayed, or <code>null</code>
   */
  public NoSpecialCharTextField(String text) {
    super(text);
  }

  /**
   * Constructs a new empty <code>NoSpecialCharTextField</code> with the specified
   * number of columns.
   * A default model is created and the initial string is set to
   * <code>null</code>.
   *
   * @param columns  the number of columns to use to calculate
   *   the preferred width >= 0; if columns is set to zero, the
   *   preferred width will be whatever naturally results from
   *   the component implementation
   */
  public NoSpecialCharTextField(int columns) {
    super(columns);
  }

  /**
   * Constructs a new <code>NoSpecialCharTextField</code> initialized with the
   * specified text and columns.  A default model is created.
   *
   * @param text  the text to be displayed, or <code>null</code>
   * @param columns  the number of columns to use to calculate
   *   the preferred width >= 0; if columns is set to zero, the
   *   preferred width will be whatever naturally results from
   *   the component implementation
   */
  public NoSpecialCharTextField(String text, int columns) {
    super(text, columns);
  }

  /**
   * Constructs a new <code>NoSpecialCharTextField</code> that uses the given text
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
  public NoSpecialCharTextField(Document doc, String text, int columns) {
    // A non-null document is used as given and is not filtered.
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
    // This private NumberDocument is separate from the one in DoubleTextField.
    return new NumberDocument();
  }

  /**
   * Sets the field to a value
   * @param d the int to display
   */
  public void setValue(int d) {
    // setText goes through insertString, so this value is also subject to the pattern filter.
    setText(Integer.toString(d));
  }

  // Rejects insertions that match the filter pattern.
  private static class NumberDocument extends PlainDocument {
    @Override
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {

      // String.matches must match the entire inserted string, not part of it, so pasted text is
      // judged as a whole. A rejected insertion is dropped silently.
      try {
        if(str == null || str.matches(ActiveObjectDelegate$1.A_B_C_D("/,_t\u0080Vtjl~x!#("))) return;
      } catch(PatternSyntaxException e) {
        // a pattern that does not compile filters nothing
      }

      super.insertString(offs, str, a);
    }
  }
}
