/*
 * A combo box that can hold separator rows between ordinary items. addSeparator adds a
 * SeparatorPanel item, the renderer shows that panel itself, and setSelectedIndex refuses to
 * select it. JLabel items are drawn with their text; anything else uses the default combo
 * rendering.
 */
package onyx.framework.controls.comboboxes;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class SeparatorComboBox extends JComboBox {
    public SeparatorComboBox() {
        super();
        setRenderer(new SeparatorComboRenderer());
    }

    public void addSeparator() {
        addItem(new SeparatorPanel());
    }

    /**
     * A separator index is ignored and the previous selection stays. An out-of-range index gives
     * null from getItemAt and goes on to the normal handling.
     */
    public void setSelectedIndex(int anIndex) {
        if (getItemAt(anIndex) instanceof SeparatorPanel)
            return;
        super.setSelectedIndex(anIndex);
    }

    private class SeparatorPanel extends JPanel {
        public SeparatorPanel() {
            super();
            // A 3-pixel strut, a horizontal JSeparator and another 3-pixel strut are added under
            // constraints from ActiveObjectDelegate$1.A_B_C_D. StackedBorderLayout decides how
            // they are placed.
            setLayout(new StackedBorderLayout());
            setOpaque(false);
            add(Box.createVerticalStrut(3), ActiveObjectDelegate$1.A_B_C_D(""));
            add(new JSeparator(SwingConstants.HORIZONTAL),
                    ActiveObjectDelegate$1.A_B_C_D(""));
            add(Box.createVerticalStrut(3), ActiveObjectDelegate$1.A_B_C_D(""));
        }
    }// End class SeparatorPanel

    public static class SeparatorComboRenderer extends BasicComboBoxRenderer implements
            ListCellRenderer<Object> {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            // The separator is returned as it is, without selection colours, so it looks the same
            // highlighted or not.
            if (value instanceof SeparatorPanel){
                return (SeparatorPanel)value;
            } 
            else if (value instanceof JLabel) {
                // The base renderer would show the label's toString(), so the label's own text is
                // copied onto the returned component afterwards.
                Component ret = super.getListCellRendererComponent(list, (JLabel)value, index, isSelected,
                        cellHasFocus);
                // This forces you to return a JLabel. As long as the super returns a JLabel,
                // and that's all that BasicComboBoxRenderer is supposed to do we should be ok.
                if (ret instanceof JLabel)
                    ((JLabel)ret).setText(((JLabel)value).getText());

                return ret;
            }
            else
                return (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }// end class SeparatorComboRenderer
}// End class SeparatorComboBox
