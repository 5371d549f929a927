/*
 * Holds the options for one cut layer: a name, a rotate-180 flag and a rail-fiducials flag. It
 * builds a Swing panel that edits them on the same pattern as the job setting, but with no output
 * format. createProxy registers each new panel with the inherited proxyManager. Each panel builds
 * its widgets lazily on its first updateProxy and later only copies the fields back in. Checkbox
 * clicks and typing write straight into the public fields; checkbox clicks then refresh all
 * panels.
 */
package onyx.cutters.jingwei;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/*******************************************************
 * This class contains the setup details for a specific layer using the
 * Ameida cutter.
 *******************************************************/
public class AmeidaCutLayerSetting extends AbstractCutterSetting
{
    public boolean rotate180;
    public boolean useRailFiducials;

    /*******************************************************
     * Create default settings
     *******************************************************/
    public AmeidaCutLayerSetting()
    {
        // Inherited setup runs before the defaults below are stored.
        initTransients();
        // The default name is produced at run time by StringDecoder.decode.
        settingName = StringDecoder.decode("Eeecrjs");
        rotate180 = false;
        useRailFiducials = false;
    }

    /*******************************************************
     * Queues the force constraints on the active thread, then
     * refreshes the proxies.
     *******************************************************/
    public void setForceConstraints(final int min_force, final int max_force, final int acceleration)
    {
        // When queueActiveMethod accepts the message, this returns and the queued message
        // re-enters the same method later. Otherwise it falls through and refreshes the panels.
        if (activeDelegate.queueActiveMethod(new IActiveMessage()
            {
                public void performAction()
                {
                    setForceConstraints(min_force,max_force,acceleration);
                }
            }))
            return;
        else
        {
            proxyManager.updateProxies();
        }
    }

    /*******************************************************
     * Queues the acceleration on the active thread, then
     * refreshes the proxies.
     *******************************************************/
    private void setAcceleration(final int value)
    {
        // Same queue-or-refresh pattern as setForceConstraints above.
        if (activeDelegate.queueActiveMethod(new IActiveMessage()
            {
                public void performAction()
                {
                    setAcceleration(value);
                }
            }))
            return;
        else
        {
            proxyManager.updateProxies();
        }
    }

    /**
     * Stores the name and refreshes the panels so their name fields show it; typing in a panel
     * only stores the text.
     */
    public void setName(String s){
        settingName = s;
        proxyManager.updateProxies();
    }

    @Override
    public JComponent createProxy(UIProperty property, UIType type) {
        // A fresh panel is made and registered on each call; property and type are not consulted.
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /*******************************************************
     * Configuration Proxy
     *******************************************************/
    private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener, ChangeListener
    {
        public JComponent getComponent() { return this; }

        /**
         * Guards the one-time widget build in updateProxy.
         */
        private boolean constructed = false;
        /**
         * True while updateProxy pushes values into widgets; only stateChanged reads it.
         */
        private boolean updating = false;
        private JTextField nameField;
        /**
         * Limits select-all on focus to the first time the name field gains focus.
         */
        private boolean firstTime = true;
        private JLabel rotate180Label;
        private JCheckBox rotate180Check;
        private JLabel railFiducialsLabel;
        private JCheckBox railFiducialsCheck;

        /**
         * The value argument is ignored. The first call builds the name row and a 2-by-2 grid
         * holding the rail-fiducials row and then the rotate row. Every call then copies both
         * flags and the name into the widgets.
         */
        public void updateProxy(Object value)
        {
            updating = true;

            if (!constructed)
            {
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

                this.setOpaque(false);

                nameField = new JTextField();
                // Each edit copies the whole text into settingName; there is no separate commit
                // step.
                nameField.getDocument().addDocumentListener(new LabelListener());
                nameField.addFocusListener(this);

                // The label text comes from the resource bundle through AmeidaCutter.getString.
                JLabel layerNameLabel = new JLabel(AmeidaCutter.getString(StringDecoder.decode("oapg")));
                JPanel namePanel = new JPanel();
                namePanel.setOpaque(false);
                namePanel.setLayout(new BorderLayout());
                namePanel.add(layerNameLabel, StringDecoder.decode("Xerx"));
                namePanel.add(nameField, StringDecoder.decode("Demxbx"));

                this.add(namePanel);

                // Create the main panel
                JPanel mainPanel = new JPanel();
                mainPanel.setLayout(new SpringLayout());
                mainPanel.setOpaque(false);

                // Add the rail fiducials checkbox
                railFiducialsLabel = new JLabel(StringDecoder.decode("Vsh$Wepl)Pdpzoho}c"));
                railFiducialsCheck = new JCheckBox();
                railFiducialsCheck.addActionListener(this);

                // Box then label in each row, so the checkboxes fill the grid's first column.
                mainPanel.add(railFiducialsCheck);
                mainPanel.add(railFiducialsLabel);
                railFiducialsCheck.setSelected(useRailFiducials);

                // Add the rotate 180 checkbox
                rotate180Label = new JLabel(AmeidaCutter.getString(StringDecoder.decode("sowcqaZ71:")));
                rotate180Check = new JCheckBox();
                rotate180Check.addActionListener(this);

                mainPanel.add(rotate180Check);
                mainPanel.add(rotate180Label);
                // Shows the flag's current value; updateProxy sets it again on every later
                // refresh.
                rotate180Check.setSelected(rotate180);

                // Lay out the main panel
                LayoutUtil.makeCompactGrid(mainPanel, 2, 2, 5, 5, 3, 3);

                // Add struts to place panel better
                this.add(Box.createVerticalStrut(5));
                // The checkbox grid sits between struts of 5 pixels, below the name row.
                this.add(mainPanel);
                this.add(Box.createVerticalStrut(5));

                constructed = true;
            } 

            // setSelected changes the boxes without firing an action event, so this refill does
            // not call actionPerformed or start another refresh.
            railFiducialsCheck.setSelected(useRailFiducials);
            rotate180Check.setSelected(rotate180);
            // setText fires the document listener, which writes the same text back into
            // settingName.
            nameField.setText(settingName);
            updating = false;
        }

        @Override
            public void stateChanged(ChangeEvent evt)
        {
            if (updating) return;
        }

        @Override
            public void actionPerformed(ActionEvent evt)
        {
            // The two checks are independent; only the box that fired has its flag copied.
            if (evt.getSource() == rotate180Check && rotate180Check != null)
                rotate180 = rotate180Check.isSelected();
            if (evt.getSource() == railFiducialsCheck && railFiducialsCheck != null)
                useRailFiducials= railFiducialsCheck.isSelected();
            // The refresh runs for every action event from either checkbox, whichever one fired.
            proxyManager.updateProxies();
        }

        @Override
            public void focusGained(FocusEvent evt)
        {
            // After the first focus on the name field, firstTime stays false for the panel's life.
            if (evt.getSource() == nameField && firstTime) {
                nameField.selectAll();
                firstTime = false;
            }
        }

        @Override
            public void focusLost(FocusEvent arg0) 
        {
        }

        /**
         * A lowered etched border titled with the given name, wrapped around an empty margin of 5
         * pixels on each side.
         */
        private Border getTitledBorder(String name)
        {
            return BorderFactory.createCompoundBorder(
                    new TitledBorder(
                        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), name),
                    BorderFactory.createEmptyBorder(5,5,5,5));
        }

        /*******************************************************
         * a specialized listener for text typing.
         *******************************************************/
        private class LabelListener implements DocumentListener {
            /**
             * All three callbacks copy the full text, so settingName always matches the field
             * after an edit.
             */
            public void insertUpdate(DocumentEvent evt) {
                settingName = nameField.getText();
            }

            public void removeUpdate(DocumentEvent evt) {
                settingName = nameField.getText();
            }

            public void changedUpdate(DocumentEvent evt) {
                settingName = nameField.getText();
            }
        }
    }

}
