/*
 * Keeps the speed, force and acceleration values together with the speed and force ranges a cutter
 * allows, and builds Swing panels that edit them in place. The constraint setters clamp the stored
 * value first and then ask the proxy manager to update its panels. Each panel's updateProxy builds
 * its widgets once and, on every call, installs fresh spinner models from the fields. Spinner and
 * name-field edits write straight back into those same fields, so there is no separate apply step.
 */
package onyx.cutters.mutoh.sc;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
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
 * The speed, force and acceleration of a Mutoh SC cutter. The cutter, each job and each layer
 * hold one; SCSeriesCutterDriver sends the job's (MH-GL2 VS, FP and AS). Speed and force keep to
 * the limits the cutter sets with setSpeedConstraints and setForceConstraints, and the panel
 * offers only those.
 */
public class SCSeriesCutterSetting extends AbstractCutterSetting {

    /** The accelerations the panel offers (the AS select takes 1 to 4). */
    private static final int MIN_ACCELERATION = 1;
    private static final int MAX_ACCELERATION = 4;

    public int speed;
    public int force;
    public int acceleration;

    /**
     * Until the cutter calls the constraint setters, speed may run from 1 and force from 0 up to
     * Integer.MAX_VALUE, both in steps of 1.
     */
    public int minSpeed = 1, maxSpeed = Integer.MAX_VALUE, speedStep = 1;
    public int minForce = 0, maxForce = Integer.MAX_VALUE, forceStep = 1;

    public SCSeriesCutterSetting(int speed, int force, int acceleration) {
        initTransients();
        settingName = "Default";
        this.speed = speed;
        this.force = force;
        this.acceleration = acceleration;
    }

    /** Sets the speeds offered; a speed outside them is brought to the nearest one. */
    public void setSpeedConstraints(int min, int max, int step) {
        minSpeed = min;
        maxSpeed = max;
        speedStep = step;
        // Clamps to the range without snapping to the step; with min 10, max 800, a speed of 1000
        // becomes 800 and 5 becomes 10. If min exceeds max the result is min.
        speed = Math.max(min, Math.min(max, speed));
        // Comes after the fields change so that any refresh reads the new range and clamped value.
        proxyManager.updateProxies();
    }

    /** Sets the forces offered; a force outside them is brought to the nearest one. */
    public void setForceConstraints(int min, int max, int step) {
        minForce = min;
        maxForce = max;
        forceStep = step;
        force = Math.max(min, Math.min(max, force));
        proxyManager.updateProxies();
    }

    public JComponent createProxy(UIProperty property, UIType type) {
        // Each call registers and returns a new panel; property and type are not looked at.
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /**
     * A name field and a spinner each for speed, force and acceleration; edits go straight into
     * the setting.
     */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ChangeListener, DocumentListener {
        private boolean constructed = false;
        /**
         * True while updateProxy installs models, so stateChanged ignores the change events that
         * causes rather than treating them as user edits.
         */
        private boolean updating = false;
        private JTextField nameField;
        private JSpinner speedSpinner;
        private JSpinner forceSpinner;
        private JSpinner accelerationSpinner;

        public JComponent getComponent() {
            return this;
        }

        public void updateProxy(Object o) {
            updating = true;
            if (!constructed) {
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                setOpaque(false);

                nameField = new JTextField();
                nameField.getDocument().addDocumentListener(this);
                JPanel namePanel = new JPanel(new BorderLayout(5, 0));
                namePanel.setOpaque(false);
                namePanel.add(new JLabel("Name"), BorderLayout.WEST);
                namePanel.add(nameField, BorderLayout.CENTER);
                add(namePanel);

                speedSpinner = new JSpinner();
                forceSpinner = new JSpinner();
                accelerationSpinner = new JSpinner();
                JPanel grid = new JPanel(new SpringLayout());
                grid.setOpaque(false);
                grid.add(new JLabel("Speed"));
                grid.add(speedSpinner);
                grid.add(new JLabel("Force"));
                grid.add(forceSpinner);
                grid.add(new JLabel("Acceleration"));
                grid.add(accelerationSpinner);
                LayoutUtil.makeCompactGrid(grid, 3, 2, 5, 5, 3, 3);
                add(Box.createVerticalStrut(5));
                add(grid);

                speedSpinner.addChangeListener(this);
                forceSpinner.addChangeListener(this);
                accelerationSpinner.addChangeListener(this);
                constructed = true;
            }
            // Comparing first avoids replacing the document, and firing its listeners, when the
            // field already shows the name.
            if (!nameField.getText().equals(settingName))
                nameField.setText(settingName);
            // SpinnerNumberModel rejects a value outside its bounds, which is why the constraint
            // setters keep speed and force clamped before the panel is refreshed.
            speedSpinner.setModel(new SpinnerNumberModel(speed, minSpeed, maxSpeed, speedStep));
            forceSpinner.setModel(new SpinnerNumberModel(force, minForce, maxForce, forceStep));
            // Only the shown value is clamped: a stored acceleration of 0 appears as 1 and 7 as 4,
            // while the field keeps its value until the spinner is edited.
            accelerationSpinner.setModel(new SpinnerNumberModel(
                    Math.max(MIN_ACCELERATION, Math.min(MAX_ACCELERATION, acceleration)),
                    MIN_ACCELERATION, MAX_ACCELERATION, 1));
            updating = false;
        }

        public void stateChanged(ChangeEvent e) {
            if (updating)
                return;
            // The source is compared by identity to find which spinner changed; the model value is
            // a Number, taken as an int.
            if (e.getSource() == speedSpinner)
                speed = ((Number) speedSpinner.getValue()).intValue();
            else if (e.getSource() == forceSpinner)
                force = ((Number) forceSpinner.getValue()).intValue();
            else if (e.getSource() == accelerationSpinner)
                acceleration = ((Number) accelerationSpinner.getValue()).intValue();
        }

        /**
         * All three document callbacks copy the whole text, so typing, deleting and attribute
         * changes all leave settingName equal to the field.
         */
        public void insertUpdate(DocumentEvent e) {
            settingName = nameField.getText();
        }

        public void removeUpdate(DocumentEvent e) {
            settingName = nameField.getText();
        }

        public void changedUpdate(DocumentEvent e) {
            settingName = nameField.getText();
        }
    }
}
