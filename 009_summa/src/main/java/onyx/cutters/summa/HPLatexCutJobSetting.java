package onyx.cutters.summa;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/**
 * The job setting of the HP Latex cutter, read by HPLatexCutterDriver: the kind of OPOS mark the
 * job is printed with (an index into the driver's OPOS labels), the flex cut values, and what the
 * cutter does at the end of the job (cut the sheet off, or move back to the start).
 */
public class HPLatexCutJobSetting extends AbstractCutterSetting
{
    /** The index of the OPOS mark kind, 0 to 4. */
    public int OPOSValue = 0;

    /** True to send the flex cut values when the job starts. */
    public boolean flexCutValue = false;
    public int cutLength = 10;
    public int flexLength = 1;
    public int fullPressure = 150;
    public int flexPressure = 50;

    /** True when the cutter can cut the sheet off; the cut-off choice is offered only then. */
    public boolean supportsSheetCutOff = false;
    /** True to cut the sheet off at the end of the job. */
    public boolean cutOffSheetValue = false;
    /** True to move back to the start at the end of the job. */
    public boolean rewindMediaValue = false;

    public HPLatexCutJobSetting()
    {
        initTransients();
        settingName = "Default";
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /**
     * The name, the OPOS mark kind, the flex cut check box with its four values, and the choices
     * for the end of the job.
     */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ActionListener, ChangeListener, DocumentListener
    {
        private static final long serialVersionUID = 1L;

        private final JTextField nameField = new JTextField();
        private final JSpinner oposSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 4, 1));
        private final JCheckBox flexCutCheck = new JCheckBox("Flex cut");
        private final JSpinner cutLengthSpinner = new JSpinner(new SpinnerNumberModel(10, 1, 1000, 1));
        private final JSpinner flexLengthSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));
        private final JSpinner fullPressureSpinner = new JSpinner(new SpinnerNumberModel(150, 0, 600, 1));
        private final JSpinner flexPressureSpinner = new JSpinner(new SpinnerNumberModel(50, 0, 600, 1));
        private final JCheckBox cutOffCheck = new JCheckBox("Cut the sheet off at the end");
        private final JCheckBox rewindCheck = new JCheckBox("Move back to the start at the end");
        private boolean constructed = false;
        private boolean updating = false;

        public JComponent getComponent()
        {
            return this;
        }

        public void updateProxy(Object object)
        {
            updating = true;
            try
            {
                if (!constructed)
                    construct();
                nameField.setText(settingName);
                oposSpinner.setValue(OPOSValue);
                flexCutCheck.setSelected(flexCutValue);
                cutLengthSpinner.setValue(cutLength);
                flexLengthSpinner.setValue(flexLength);
                fullPressureSpinner.setValue(fullPressure);
                flexPressureSpinner.setValue(flexPressure);
                cutLengthSpinner.setEnabled(flexCutValue);
                flexLengthSpinner.setEnabled(flexCutValue);
                fullPressureSpinner.setEnabled(flexCutValue);
                flexPressureSpinner.setEnabled(flexCutValue);
                cutOffCheck.setSelected(cutOffSheetValue);
                cutOffCheck.setVisible(supportsSheetCutOff);
                rewindCheck.setSelected(rewindMediaValue);
            }
            finally
            {
                updating = false;
            }
        }

        private void construct()
        {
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
            grid.add(new JLabel("OPOS mark kind"));
            grid.add(oposSpinner);
            grid.add(flexCutCheck);
            grid.add(new JLabel());
            grid.add(new JLabel("Cut length"));
            grid.add(cutLengthSpinner);
            grid.add(new JLabel("Flex length"));
            grid.add(flexLengthSpinner);
            grid.add(new JLabel("Full pressure"));
            grid.add(fullPressureSpinner);
            grid.add(new JLabel("Flex pressure"));
            grid.add(flexPressureSpinner);
            LayoutUtil.makeCompactGrid(grid, 6, 2, 5, 5, 3, 3);
            add(grid);

            flexCutCheck.setOpaque(false);
            cutOffCheck.setOpaque(false);
            rewindCheck.setOpaque(false);
            add(cutOffCheck);
            add(rewindCheck);

            for (JSpinner s : new JSpinner[] { oposSpinner, cutLengthSpinner, flexLengthSpinner, fullPressureSpinner, flexPressureSpinner })
                s.addChangeListener(this);
            flexCutCheck.addActionListener(this);
            cutOffCheck.addActionListener(this);
            rewindCheck.addActionListener(this);
            constructed = true;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (updating)
                return;
            flexCutValue = flexCutCheck.isSelected();
            cutOffSheetValue = cutOffCheck.isSelected();
            rewindMediaValue = rewindCheck.isSelected();
            proxyManager.updateProxies();
        }

        public void stateChanged(ChangeEvent e)
        {
            if (updating)
                return;
            OPOSValue = ((Number) oposSpinner.getValue()).intValue();
            cutLength = ((Number) cutLengthSpinner.getValue()).intValue();
            flexLength = ((Number) flexLengthSpinner.getValue()).intValue();
            fullPressure = ((Number) fullPressureSpinner.getValue()).intValue();
            flexPressure = ((Number) flexPressureSpinner.getValue()).intValue();
        }

        public void insertUpdate(DocumentEvent e)
        {
            nameChanged();
        }

        public void removeUpdate(DocumentEvent e)
        {
            nameChanged();
        }

        public void changedUpdate(DocumentEvent e)
        {
            nameChanged();
        }

        private void nameChanged()
        {
            if (!updating)
                settingName = nameField.getText();
        }
    }
}
