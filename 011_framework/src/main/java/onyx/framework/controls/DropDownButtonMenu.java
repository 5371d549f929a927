package onyx.framework.controls;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens a popup menu under itself; an arrow at its right shows that it does.
 */
public class DropDownButtonMenu extends JButton implements ActionListener
{
    private final JPopupMenu popupMenu;

    public DropDownButtonMenu(String text, JPopupMenu popupMenu)
    {
        super(text);
        this.popupMenu = popupMenu;
        setUI(new DropDownButtonUI());
        Insets margin = getMargin();
        setMargin(new Insets(margin.top, margin.left, margin.bottom, margin.right + DropDownButtonUI.ARROW_WIDTH));
        addActionListener(this);
    }

    /** Keeps the drop-down look when the look and feel changes. */
    public void updateUI()
    {
        setUI(new DropDownButtonUI());
    }

    public void actionPerformed(ActionEvent e)
    {
        popupMenu.show(this, 0, getHeight());
    }
}
