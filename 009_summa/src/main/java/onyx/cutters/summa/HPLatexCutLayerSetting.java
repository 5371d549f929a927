/*
 * Holds one layer's cutting values in public fields and lets the inner panel edit them in place.
 * The panel is built on its first updateProxy call, which then copies the fields into the controls
 * while the updating flag is set, so the change events those setters fire write nothing back.
 * Check boxes write their fields and ask the proxy manager to refresh the panels, since they
 * decide which controls are enabled. Spinners and the name field write their fields with no
 * refresh.
 */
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
 * The layer setting of the HP Latex cutter, read by HPLatexCutterDriver: the tool the layer is cut
 * with (the flex cut tool, or a tool by number) and, for a tool by number, the velocity and the
 * pressure, each sent only when asked for. A layer cut with the flex tool is cut last.
 */
public class HPLatexCutLayerSetting extends AbstractCutterSetting
{
    /** True to cut the layer with the flex cut tool. */
    public boolean flexTool = false;
    /** The number of the tool, when the flex cut tool is not used. */
    public int toolSelected = 1;
    /**
     * True to send knifeVelocity with the layer; it also enables the velocity spinner.
     */
    public boolean sendVelocity = false;
    /** The velocity in millimetres a second (the driver sends it in tens). */
    public int knifeVelocity = 400;
    /**
     * True to send knifePressure with the layer; it also enables the pressure spinner.
     */
    public boolean sendPressure = false;
    /** The knife pressure in grams. */
    public int knifePressure = 100;

    public HPLatexCutLayerSetting()
    {
        initTransients();
        settingName = "Default";
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
        // Each call makes a new panel and registers it with proxyManager, so a later updateProxies
        // call reaches it too.
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /**
     * The name, the flex cut tool check box, and the tool number with its velocity and pressure.
     */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ActionListener, ChangeListener, DocumentListener
    {
        private static final long serialVersionUID = 1L;

        private final JTextField nameField = new JTextField();
        private final JCheckBox flexToolCheck = new JCheckBox("Flex cut tool");
        /**
         * Tool numbers run from 1 to 5.
         */
        private final JSpinner toolSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        private final JCheckBox velocityCheck = new JCheckBox("Velocity");
        /**
         * From 10 to 1000 in steps of 10.
         */
        private final JSpinner velocitySpinner = new JSpinner(new SpinnerNumberModel(400, 10, 1000, 10));
        private final JCheckBox pressureCheck = new JCheckBox("Pressure");
        /**
         * From 0 to 600 grams in steps of 5.
         */
        private final JSpinner pressureSpinner = new JSpinner(new SpinnerNumberModel(100, 0, 600, 5));
        private boolean constructed = false;
        /**
         * Set while updateProxy fills the controls, so the listeners skip the events that filling
         * causes.
         */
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
                flexToolCheck.setSelected(flexTool);
                // The field is clamped because SpinnerNumberModel rejects values outside its
                // range. For example, a toolSelected of 7 shows as 5; the field keeps 7 until any
                // spinner changes, and then stateChanged stores 5.
                toolSpinner.setValue(Math.max(1, Math.min(5, toolSelected)));
                velocityCheck.setSelected(sendVelocity);
                velocitySpinner.setValue(Math.max(10, Math.min(1000, knifeVelocity)));
                pressureCheck.setSelected(sendPressure);
                pressureSpinner.setValue(Math.max(0, Math.min(600, knifePressure)));
                // The flex tool disables everything tied to a tool number. Each spinner also needs
                // its own check box ticked, so velocity with the flex tool off and sendVelocity
                // false stays disabled.
                toolSpinner.setEnabled(!flexTool);
                velocityCheck.setEnabled(!flexTool);
                pressureCheck.setEnabled(!flexTool);
                velocitySpinner.setEnabled(!flexTool && sendVelocity);
                pressureSpinner.setEnabled(!flexTool && sendPressure);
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
            grid.add(flexToolCheck);
            grid.add(new JLabel());
            grid.add(new JLabel("Tool"));
            grid.add(toolSpinner);
            grid.add(velocityCheck);
            grid.add(velocitySpinner);
            grid.add(pressureCheck);
            grid.add(pressureSpinner);
            LayoutUtil.makeCompactGrid(grid, 4, 2, 5, 5, 3, 3);
            add(grid);

            // Check boxes change which controls are enabled, so they go through actionPerformed,
            // which refreshes the panels.
            for (JCheckBox c : new JCheckBox[] { flexToolCheck, velocityCheck, pressureCheck })
            {
                c.setOpaque(false);
                c.addActionListener(this);
            }
            toolSpinner.addChangeListener(this);
            velocitySpinner.addChangeListener(this);
            pressureSpinner.addChangeListener(this);
            constructed = true;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (updating)
                return;
            flexTool = flexToolCheck.isSelected();
            sendVelocity = velocityCheck.isSelected();
            sendPressure = pressureCheck.isSelected();
            // Refreshes the registered panels, so the enabled states set in updateProxy follow the
            // new check box values.
            proxyManager.updateProxies();
        }

        public void stateChanged(ChangeEvent e)
        {
            if (updating)
                return;
            // All three spinners are read, whichever one fired. No refresh is needed because
            // spinners change no enabled state.
            toolSelected = ((Number) toolSpinner.getValue()).intValue();
            knifeVelocity = ((Number) velocitySpinner.getValue()).intValue();
            knifePressure = ((Number) pressureSpinner.getValue()).intValue();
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
            // Each edit stores the name at once. The guard skips the edits made by setText in
            // updateProxy.
            if (!updating)
                settingName = nameField.getText();
        }
    }
}
