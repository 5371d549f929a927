/*
 * Shows a JList whose elements are JCheckBox objects and lets the user tick them with the mouse.
 * Plain data passed to setListData is wrapped in new checkboxes, and the renderer paints each
 * model element as the checkbox itself. Checked state lives on those checkbox objects, so
 * setChecked, isChecked and getCheckedCount all read and write it through the model. init, called
 * by every constructor, installs the renderer and the click handler that toggles boxes and, in
 * SINGLE_CHECK mode, clears the others.
 */
package onyx.framework.controls.checkboxes;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * This is a list of checkboxes.
 */
public class CheckboxList extends JList{

    /**
     * Used for cells that are not selected, so the cell keeps the same 1-pixel inset that the
     * selected-cell border would occupy.
     */
    protected static final Border noFocusBorder =
            new EmptyBorder(1, 1, 1, 1);


    /**
     * This will allow for as many checks as possible
     */
    public static final int MULTI_CHECK = 1;

    /**
     * This will allow only one to be checked at one time
     */
    public static final int SINGLE_CHECK = 0;

    /**
     * The default is multi-check. Only the value SINGLE_CHECK changes click behaviour; any other
     * int acts as multi-check.
     */
    protected int checkMode = MULTI_CHECK;

    public CheckboxList() {
        super();
        init();
    }

    public CheckboxList(Object[] listData) {
        super();
        // Data is set before init so that setListData can wrap it into checkboxes first.
        setListData(listData);
        init();
    }

    public CheckboxList(Vector listData) {
        // Goes through the array constructor so that plain elements are wrapped in the same way.
        this(listData.toArray());
    }

    public CheckboxList(ListModel dataModel) {
        // The model is used as given. The renderer casts every element to JCheckBox, so this model
        // must already hold checkboxes.
        super(dataModel);
        init();
    }

    protected void init() {
        // This 2-pixel left inset is the same offset that the click test in mousePressed adds to
        // the icon width.
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setCellRenderer(new CellRenderer());
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                JList list = (JList) e.getSource();
                int index = list.locationToIndex(e.getPoint());// Get index of item
                // clicked
                if(index == -1) {
                    // A value of -1 means the press was not on any row.
                    return;
                }
                Object obj = list.getModel().getElementAt(index);
                if(!(obj instanceof JCheckBox)) {
                    return;
                }
                JCheckBox checkbox = (JCheckBox) obj;
                // The checkbox icon is looked up in UIManager first. If none is found, the icon
                // from the checkbox's radio-button UI is used instead.
                Icon icon = UIManager.getIcon(ActiveObjectDelegate$1.A_B_C_D(""));
                if(icon == null && checkbox.getUI() instanceof BasicRadioButtonUI) icon = ((BasicRadioButtonUI) checkbox.getUI()).getDefaultIcon();
                // Only presses inside the icon column toggle the box. For example, with a 13-pixel
                // icon, presses at x from 2 to 15 toggle it, and presses on the label text do not.
                if(icon != null && (2 <= e.getX() && e.getX() <= 2 + icon.getIconWidth())) {
                    checkbox.setSelected(!checkbox.isSelected());
                    if(checkMode == SINGLE_CHECK && checkbox.isSelected()) {
                        // Every row is cast to JCheckBox, and every row except the one just ticked
                        // is cleared.
                        for (int i = 0; i < list.getModel().getSize(); i++) {
                            JCheckBox _checkbox = (JCheckBox) list.getModel().getElementAt(i);
                            _checkbox.setSelected((_checkbox == checkbox) ? true : false);
                        }
                    }
                    // The checkboxes are not real child components, so the list must repaint to
                    // show the new state.
                    list.repaint();
                }
                // Focus moves to the checkbox even when the press was outside the icon.
                checkbox.grabFocus();
            }
        });

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setListData(Object[] listData) {
        if(listData == null) {
            return;
        }
        int n = listData.length;
        // Whether to wrap is decided from the first element only. An empty array is passed through
        // unchanged.
        if(n > 0 && !(listData[0] instanceof JCheckBox)) {
            JCheckBox[] cbs = new JCheckBox[n];
            for (int i = 0; i < n; i++) {
                cbs[i] = new JCheckBox(listData[i].toString());
            }
            super.setListData(cbs);
        }
        else {
            super.setListData(listData);
        }
    }

    public void setListData(Vector listData) {
        setListData(listData.toArray());
    }

    /**
     * Sets the check mode, SINGLE_CHECK or MULTI_CHECK.
     *
     * @param checkMode the new check mode
     */
    public void setCheckSelectionMode(int checkMode) {
        // This is not checked against the two constants, and setChecked does not enforce
        // single-check mode.
        this.checkMode = checkMode;
    }

    public void setChecked(int i, boolean b) {
        ListModel model = getModel();
        if(model != null) {
            // With a null model, nothing happens.
            if(i < 0 || i >= model.getSize()) {
                throw new IndexOutOfBoundsException();
            }
            JCheckBox checkbox = (JCheckBox) model.getElementAt(i);
            if(checkbox != null) {
                checkbox.setSelected(b);
            }
        }
    }

    public void setChecked(Object obj, boolean b) {
        ListModel model = getModel();
        if(model != null) {
            for (int i = 0, n = model.getSize(); i < n; i++) {
                JCheckBox checkbox = (JCheckBox) model.getElementAt(i);
                // Only a String argument can match. Only the first checkbox whose text equals it
                // is changed.
                if(checkbox != null && obj instanceof String
                        && checkbox.getText().equals(obj)) {
                    checkbox.setSelected(b);
                    return;
                }
            }
        }
    }

    public boolean isChecked(int i) {
        ListModel model = getModel();
        if(model != null) {
            if(i < 0 || i >= model.getSize()) {
                throw new IndexOutOfBoundsException();
            }
            JCheckBox checkbox = (JCheckBox) model.getElementAt(i);
            if(checkbox != null) {
                return checkbox.isSelected();
            }
        }
        // Also returned when the model is null or the element is null.
        return false;
    }

    public int getRowCount() {
        ListModel model = getModel();
        return (model == null) ? 0 : model.getSize();
    }

    public int getCheckedCount() {
        int ncheck = 0;
        ListModel model = getModel();
        if(model != null) {
            for (int i = 0, n = model.getSize(); i < n; i++) {
                JCheckBox checkbox = (JCheckBox) model.getElementAt(i);
                if(checkbox != null) {
                    if(checkbox.isSelected()) {
                        ncheck++;
                    }
                }
            }
        }
        return ncheck;
    }

    protected static class CellRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(JList list,
                                                      Object value,   // value to display
                                                      int index,      // cell index
                                                      boolean iss,    // is selected
                                                      boolean chf)    // cell has focus?
        {
            // This returns the model's own checkbox, so the colours, font and border set here stay
            // on that object.
            JCheckBox checkbox = (JCheckBox) value;
            checkbox.setBackground(iss ? list.getSelectionBackground() : list.getBackground());
            checkbox.setForeground(iss ? list.getSelectionForeground() : list.getForeground());
            checkbox.setEnabled(list.isEnabled());
            checkbox.setFont(list.getFont());

            checkbox.setFocusPainted(false);
            checkbox.setBorderPainted(true);
            checkbox.setBorderPaintedFlat(true);

            // A selected cell gets a border looked up in UIManager. Other cells get the 1-pixel
            // empty border.
            checkbox.setBorder(iss ?
                    UIManager.getBorder(ActiveObjectDelegate$1.A_B_C_D("")) : noFocusBorder);
            return checkbox;
        }
    }
}
