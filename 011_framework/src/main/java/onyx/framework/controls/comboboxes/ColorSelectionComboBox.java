/*
 * A non-editable combo box whose items are Colors. Each item is drawn as a swatch panel framed by
 * a 2-pixel line border, whose colour comes from Customizer and depends on whether the row is
 * selected. The renderer stores the colour being drawn in bgColor, and the swatch paints from that
 * field.
 */
package onyx.framework.controls.comboboxes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.Customizer;

public class ColorSelectionComboBox extends JComboBox {
    public ColorSelectionComboBox() {
        super();
        setup();
    }

    public ColorSelectionComboBox(Vector<Color> list) {
        super(list);
        setup();
    }

    private void setup() {
        setEditable(false);
        setRenderer(new ColorComboBoxRenderer());
    }

    private class ColorComboBoxRenderer extends DefaultListCellRenderer {
        private JPanel colorPanel;
        private static final int BORDER = 2;
        private Color highlight, nonhighlight;
        private Color bgColor;

        ColorComboBoxRenderer() {
            colorPanel = new JPanel() {
                public boolean isOpaque() {
                    return true;
                }

                public void setBackground(Color c) {
                    // The panel accepts only a background equal to bgColor, so the list cannot
                    // replace the swatch colour with its own. For that reason the renderer sets
                    // bgColor before it calls this.
                    if (c != null && c.equals(bgColor))
                        super.setBackground(c);
                }

                protected void paintComponent(Graphics g) {
                    // The panel is filled with bgColor first, and normal panel painting then runs
                    // on top.
                    g.setColor(bgColor);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    super.paintComponent(g);
                }
            };
            // Width 75 pixels; height equals a JLabel's preferred height for the string from
            // ActiveObjectDelegate$1.A_B_C_D, so swatch rows match text rows.
            colorPanel.setMinimumSize(new Dimension(75,
                    new JLabel(ActiveObjectDelegate$1.A_B_C_D("")).getPreferredSize().height));
            colorPanel.setPreferredSize(colorPanel.getMinimumSize());
            highlight = Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D(""));
            nonhighlight = Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D(""));
            Color c = (Color) ColorSelectionComboBox.this.getSelectedItem();

            if (c != null) {
                colorPanel.setBackground(c);
            }
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            // Each item must be a Color or null; any other item type throws ClassCastException
            // here.
            this.bgColor = (Color) value;
            colorPanel.setBackground(this.bgColor);

            if (isSelected) {
                // The selected row gets the highlight border and every other row the nonhighlight
                // one, both 2 pixels wide.
                colorPanel.setBorder(BorderFactory.createLineBorder(highlight,
                        BORDER));
            } else {
                colorPanel.setBorder(BorderFactory.createLineBorder(
                        nonhighlight, BORDER));
            }

            return colorPanel;
        }
    }// End class ColorComboBoxRenderer
}// End class ColorSelectionComboBox
