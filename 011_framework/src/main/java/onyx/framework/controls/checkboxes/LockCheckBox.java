/*
 * Shows one icon on the checkbox when it is unchecked and another when it is checked. Both icons
 * are loaded once as static class resources through ImageUtil. main puts a single instance in a
 * frame so it can be looked at by hand.
 */
package onyx.framework.controls.checkboxes;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

public class LockCheckBox extends JCheckBox {

    private static final ImageIcon openIcon = ImageUtil.createImageIcon(LockCheckBox.class, ActiveObjectDelegate$1.A_B_C_D(""));

    private static final ImageIcon closedIcon = ImageUtil.createImageIcon(LockCheckBox.class, ActiveObjectDelegate$1.A_B_C_D(""));
    
    public LockCheckBox() {
        super();
        setSelectedIcon(closedIcon);
        setIcon(openIcon);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();

        panel.add(new LockCheckBox());

        frame.add(panel);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
