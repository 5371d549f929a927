/*
 * Holds an ordered list of setting entries and turns it into cutter instructions or an editing
 * panel. toByteString joins the bytes of the HP-GL entries, and getMarkSetting looks up the mark
 * entry; entries of any other kind are kept but neither sent nor shown. The panel builds its
 * widgets on its first updateProxy and keeps one check box slot and one spinner slot per entry, so
 * an entry's list index is also its widgets' index. Widget events write back into the entries and
 * settingName, except while updateProxy is filling the widgets.
 */
package onyx.cutters.graphtec;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.core.util.ByteString;
import onyx.cutters.languages.hpgl2.HPGLSetting;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/**
 * A Graphtec cutter, job or layer setting built from a list of entries: HP-GL settings (force and
 * velocity), each sent when enabled, and on the FC5100 and FC8000 a registration mark setting.
 * Its panel edits the name and each entry.
 */
public abstract class GraphtecListSetting extends AbstractCutterSetting {
    /** The entries, in the order the cutter built them. */
    protected List<Object> settings;

    /**
     * The list is copied, so adding to or removing from the caller's list later does not change
     * this setting, but the entry objects are shared, so panel edits change the caller's objects
     * too.
     */
    protected GraphtecListSetting(List<?> settings) {
        initTransients();
        settingName = "Default";
        this.settings = new ArrayList<Object>(settings);
    }

    /** @return the instructions of the enabled HP-GL entries, in list order */
    public ByteString toByteString() {
        ByteString cmd = new ByteString(32);
        for (Object o : settings)
            if (o instanceof HPGLSetting)
                cmd.add(((HPGLSetting) o).toByteString());
        return cmd;
    }

    /** @return the registration mark entry, or null when the list has none */
    public GraphtecMarkSetting getMarkSetting() {
        // When the list holds several mark entries, the first one in list order is returned.
        for (Object o : settings)
            if (o instanceof GraphtecMarkSetting)
                return (GraphtecMarkSetting) o;
        return null;
    }

    public JComponent createProxy(UIProperty property, UIType type) {
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /**
     * Force and velocity get readable labels; any other ID is labelled with its enum constant
     * name.
     */
    private static String label(HPGLSetting setting) {
        switch (setting.settingID) {
        case FORCE:
            return "Force";
        case VELOCITY:
            return "Velocity";
        default:
            return setting.settingID.name();
        }
    }

    /**
     * The name, then a row per entry: a check box that enables the entry and, for an HP-GL entry,
     * its value between the entry's limits.
     */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ActionListener, ChangeListener, DocumentListener {
        private static final long serialVersionUID = 1L;

        private final JTextField nameField = new JTextField();
        /**
         * Indexed like settings, with a null slot where an entry has no check box or spinner, so
         * indexOf in the listeners gives the entry's index directly.
         */
        private final List<JCheckBox> checks = new ArrayList<JCheckBox>();
        private final List<JSpinner> spinners = new ArrayList<JSpinner>();
        private boolean constructed = false;
        /**
         * Set while updateProxy writes into the widgets, so the change and document events fired
         * by setValue and setText are not written back into the entries.
         */
        private boolean updating = false;

        public JComponent getComponent() {
            return this;
        }

        public void updateProxy(Object object) {
            updating = true;
            try {
                // The widgets are made only once, from the entries the list holds at the first
                // call; later calls only refresh their values.
                if (!constructed)
                    construct();
                nameField.setText(settingName);
                for (int i = 0; i < settings.size(); i++) {
                    Object o = settings.get(i);
                    if (o instanceof HPGLSetting) {
                        // For an HP-GL entry construct always made a check box and a spinner at
                        // this index, so neither get returns null here.
                        checks.get(i).setSelected(((HPGLSetting) o).isEnabled);
                        spinners.get(i).setValue(((HPGLSetting) o).value);
                        spinners.get(i).setEnabled(((HPGLSetting) o).isEnabled);
                    } else if (o instanceof GraphtecMarkSetting)
                        checks.get(i).setSelected(((GraphtecMarkSetting) o).isEnabled);
                }
            } finally {
                // Cleared in finally so that a failure while filling the widgets does not leave
                // the listeners muted.
                updating = false;
            }
        }

        private void construct() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            JPanel name = new JPanel(new BorderLayout(5, 5));
            name.setOpaque(false);
            name.add(new JLabel("Name"), BorderLayout.WEST);
            name.add(nameField, BorderLayout.CENTER);
            nameField.getDocument().addDocumentListener(this);
            add(name);

            JPanel grid = new JPanel(new SpringLayout());
            grid.setOpaque(false);
            int rows = 0;
            for (Object o : settings) {
                JCheckBox check = null;
                JSpinner spinner = null;
                if (o instanceof HPGLSetting) {
                    HPGLSetting s = (HPGLSetting) o;
                    check = new JCheckBox(label(s));
                    // A SpinnerNumberModel needs a start value within its bounds, so the stored
                    // value is clamped first: with min 1, max 31 and value 40 the spinner starts
                    // at 31.
                    spinner = new JSpinner(new SpinnerNumberModel(Math.max(s.min, Math.min(s.max, s.value)), s.min, s.max, 1));
                    spinner.addChangeListener(this);
                } else if (o instanceof GraphtecMarkSetting)
                    check = new JCheckBox("Read the registration marks");
                // Both lists get a slot for every entry, null included, before entries without a
                // row are skipped, which keeps the indices aligned with settings.
                checks.add(check);
                spinners.add(spinner);
                if (check == null)
                    continue;
                check.setOpaque(false);
                check.addActionListener(this);
                grid.add(check);
                if (spinner != null)
                    grid.add(spinner);
                else
                    grid.add(new JLabel());
                rows++;
            }
            // rows counts only the entries that were given a row, matching the cells added above.
            LayoutUtil.makeCompactGrid(grid, rows, 2, 5, 5, 3, 3);
            add(grid);
            constructed = true;
        }

        public void actionPerformed(ActionEvent e) {
            if (updating)
                return;
            // Negative when the event comes from a component that is not one of these check boxes.
            int i = checks.indexOf(e.getSource());
            if (i < 0)
                return;
            Object o = settings.get(i);
            boolean selected = checks.get(i).isSelected();
            if (o instanceof HPGLSetting) {
                ((HPGLSetting) o).isEnabled = selected;
                // Disabling an HP-GL entry greys out its spinner as well; a mark entry has no
                // spinner to update.
                spinners.get(i).setEnabled(selected);
            } else if (o instanceof GraphtecMarkSetting)
                ((GraphtecMarkSetting) o).isEnabled = selected;
        }

        public void stateChanged(ChangeEvent e) {
            if (updating)
                return;
            int i = spinners.indexOf(e.getSource());
            // Spinners exist only for HP-GL entries, so a found index always points at an
            // HPGLSetting; the model's Number value is stored as an int.
            if (i >= 0)
                ((HPGLSetting) settings.get(i)).value = ((Number) spinners.get(i).getValue()).intValue();
        }

        public void insertUpdate(DocumentEvent e) {
            nameChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            nameChanged();
        }

        public void changedUpdate(DocumentEvent e) {
            nameChanged();
        }

        /**
         * Every insert, removal or change in the name field copies its whole text into
         * settingName, except during updateProxy's own setText.
         */
        private void nameChanged() {
            if (!updating)
                settingName = nameField.getText();
        }
    }
}
