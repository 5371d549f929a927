package onyx.framework.controls.textfields;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.RoundedLabelToolTip;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * This text field does not allow characters that are not acceptable in file names.
 * These characters are: \ / : * ? " < > | [ ] `
 */
@LanguageResourceKey("framework/controls/textfields")
public class FileNameTextField extends CharLimitTextField {

  /**
   * Rejected anywhere in an inserted string. These are checked only after the superclass has
   * accepted the insertion.
   */
  private static final char[] INVALID_CHARS = {
          '\\', '/', ':', '*', '?', '"', '<', '>', '|', '[', ']', '`'};

  /**
   * Constructor.
   */
  public FileNameTextField() {
    super(0);
  }

  /**
   * Constructor.
   *
   * @param limit Limit on characters in field.
   */
  public FileNameTextField(int limit) {
    super(limit);
  }

  /**
   * Constructor.
   *
   * @param text  Text of component.
   * @param limit Limit on characters in field.
   */
  public FileNameTextField(String text, int limit) {
    super(text, limit);
  }

  /**
   * Constructor.
   *
   * @param limit   Limit on characters in field.
   * @param columns Width.
   */
  public FileNameTextField(int limit, int columns) {
    super(limit, columns);
  }

  /**
   * Constructor.
   *
   * @param text    Text of component.
   * @param limit   Limit on characters in field.
   * @param columns Width.
   */
  public FileNameTextField(String text, int limit, int columns) {
    super(text, limit, columns);
  }

  /**
   * Return tooltip.
   */
  @Override
  public JToolTip createToolTip() {
    // The tooltip content comes from the language resource, not from the component's tooltip text.
    RoundedLabelToolTip toolTip;
    String resource =
            ResourceProvider.Factory.getInstance().getString(getClass(),
                    ActiveObjectDelegate$1.A_B_C_D("giog\\lhknWpz\u007fc}"));
    resource += ActiveObjectDelegate$1.A_B_C_D("!\"_$,&=(#*6,/.30/2o4P6L8y");
    JLabel lbl = new JLabel(resource, null, SwingConstants.LEFT);
    toolTip = new RoundedLabelToolTip(lbl);
    toolTip.setComponent(FileNameTextField.this);
    return toolTip;
  }

  /**
   * Disable invalid characters for file names.
   */
  @Override
  protected boolean validateInput(Document document, int offs, String str, AttributeSet a) {
    // If the superclass rejects the insertion, the character scan is skipped and nothing is
    // inserted.
    if(super.validateInput(document, offs, str, a)) {
      for(char c : INVALID_CHARS) {
        // One invalid character rejects the whole insertion, so pasting "a/b" inserts nothing.
        if(str.indexOf(c) != -1) {
          // Tooltip text is set only while the synthetic Ctrl+F1 is dispatched. It is cleared
          // again so the tooltip does not show on ordinary hover.
          setToolTipText(ActiveObjectDelegate$1.A_B_C_D("Cndl"));
          Toolkit.getDefaultToolkit().beep();
          // Ctrl+F1 shows the tooltip
          dispatchEvent(new KeyEvent(this,
              /*ID*/ KeyEvent.KEY_PRESSED, /*.when*/ 0L,
              /*modifiers*/ KeyEvent.CTRL_DOWN_MASK, /*keyCode*/ KeyEvent.VK_F1, /*keyChar*/ KeyEvent.CHAR_UNDEFINED));
          setToolTipText(null);
          return false;
        }
      }
      return true;
    }
    return false;
  }
}
