package onyx.framework.controls;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

/**
 * An editor pane that wraps its text to the width of another component (e.g. the panel it sits
 * in) instead of growing to the length of its longest line.
 */
public class WrappingEditorPane extends JEditorPane
{
    private final JComponent widthSource;

    public WrappingEditorPane(String contentType, String text, JComponent widthSource)
    {
        super(contentType, text);
        this.widthSource = widthSource;
    }

    public Dimension getPreferredSize()
    {
        int width = widthSource == null ? 0 : widthSource.getWidth();
        if (width > 0)
        {
            java.awt.Insets insets = widthSource.getInsets();
            width -= insets.left + insets.right;
            // Laying the text out at this width gives the height it needs.
            setSize(width, Short.MAX_VALUE);
            return new Dimension(width, super.getPreferredSize().height);
        }
        return super.getPreferredSize();
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return true;
    }
}
