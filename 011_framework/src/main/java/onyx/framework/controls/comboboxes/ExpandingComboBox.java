package onyx.framework.controls.comboboxes;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ExpandingComboBox extends JComboBox {
    private static final long serialVersionUID = 1L;
    private boolean layingOut = false;
    // Keep track of the last known size of the popup. Start with some small non-zero size.
    private Dimension popupSize = new Dimension(1, 1);
    // Keep track of the original size.
    private Dimension controlSize = null;

    public ExpandingComboBox() {
        super();
    }

    public ExpandingComboBox(Object[] items) {
        super(items);
    }

    public ExpandingComboBox(Vector<?> items) {
        super(items);
    }

    public ExpandingComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    public void resizePopup() {
        // The preferred size is the most reasonable estimate of the popup size.
        popupSize = getPreferredSize();

        if (controlSize != null)
            super.setPreferredSize(controlSize);
    }
    
    public String getSelectedItemString() {
        Object ret = getSelectedItem();
        return (ret != null ? ret.toString() : ActiveObjectDelegate$1.A_B_C_D(""));
    }

    public String getItemStringAt(int index) {
        Object ret = getItemAt(index);
        return (ret != null ? ret.toString() : ActiveObjectDelegate$1.A_B_C_D(""));
    }

    public void removeAllItems() {
        super.removeAllItems();
        // Null out the preferred size so the default logic is used next time.
        // The preferred size with no items is a reasonable estimate of the popup size (ignoring the text).
        if (popupSize != null)
            setPreferredSize(null);
    }

    public void setPreferredSize(Dimension pref) {
        super.setPreferredSize(pref);
        // Keep track of the original preferred size when it's touched (that is, if it's not null).
        if (this.controlSize == null && pref != null)
            this.controlSize = pref;
    }

    public void doLayout() {
        try {
            layingOut = true;
            super.doLayout();
        }
        finally {
            layingOut = false;
        }
    }

    public Dimension getSize() {
        Dimension dim = super.getSize();
        if (!layingOut) {
            dim.width = Math.max(dim.width, popupSize.width);
            dim.width = Math.min(dim.width, Toolkit.getDefaultToolkit().getScreenSize().width);
        }
        return dim;
    }
}// End class ExpandingComboBox
