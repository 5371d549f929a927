package onyx.framework.controls.textfields;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that holds at most a given number of characters (0 = no limit). Its document asks
 * validateInput before every insertion, so subclasses can refuse more.
 */
public class CharLimitTextField extends JTextField {

  private int limit;

  /**
   * @param limit Limit on characters in field, 0 for none.
   */
  public CharLimitTextField(int limit) {
    this(null, limit, 0);
  }

  /**
   * @param text  Text of component.
   * @param limit Limit on characters in field, 0 for none.
   */
  public CharLimitTextField(String text, int limit) {
    this(text, limit, 0);
  }

  /**
   * @param limit   Limit on characters in field, 0 for none.
   * @param columns Width.
   */
  public CharLimitTextField(int limit, int columns) {
    this(null, limit, columns);
  }

  /**
   * @param text    Text of component.
   * @param limit   Limit on characters in field, 0 for none.
   * @param columns Width.
   */
  public CharLimitTextField(String text, int limit, int columns) {
    super(text, columns);
    this.limit = limit;
  }

  @Override
  protected Document createDefaultModel() {
    return new LimitDocument();
  }

  /**
   * Returns true when inserting str at offs keeps the text within the limit.
   */
  protected boolean validateInput(Document document, int offs, String str, AttributeSet a) {
    return limit <= 0 || document.getLength() + str.length() <= limit;
  }

  /**
   * Inserts only what validateInput accepts.
   */
  private class LimitDocument extends PlainDocument {
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if (str != null && validateInput(this, offs, str, a)) {
        super.insertString(offs, str, a);
      }
    }
  }
}
