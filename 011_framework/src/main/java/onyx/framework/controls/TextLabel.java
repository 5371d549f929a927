package onyx.framework.controls;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.StringUtils;

/**
 * The text label is used for displaying information.  Since the 
 * the label is basically and information control, the user should
 * not be allowed to alter the content.
 */
public class TextLabel extends JTextArea
{
    public TextLabel()
    {
        this(ActiveObjectDelegate$1.A_B_C_D(""));
    }
    public TextLabel(String text)
    {
        super(text);
        init();
    }
    public TextLabel(int rows, int columns)
    {
        this(ActiveObjectDelegate$1.A_B_C_D(""), rows, columns); 
    }
    public TextLabel(String text, int rows, int columns)
    {
        super(text, rows, columns);
        init();
    }
    private void init()
    {
        // Calls super directly because this class's setEditable ignores every call.
        super.setEditable(false);
        // Uses a plain JLabel's font so the text looks like a label.
        setFont(new JLabel().getFont());
        setLineWrap(true);
        setWrapStyleWord(true);
        // Non-opaque, so the parent's background shows through.
        setOpaque(false);
    }
    public void setEditable(boolean value)
    {
        // Never call super, this is an info control and stays read-only.
    }
    public void setText(String text)
    {
        // Text is passed through StringUtils.parseLineBreaks before display.
        super.setText(StringUtils.parseLineBreaks(text));
    }
    
}
