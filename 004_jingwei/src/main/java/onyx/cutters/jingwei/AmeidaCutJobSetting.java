/*
 * Holds the options for one cut job: a name, a rail-fiducials flag and an output format. It also
 * builds the Swing panel that edits them. createProxy registers a new ConfigurationProxy with the
 * inherited proxyManager, and updateProxies is the call used to refresh the panels. Each panel
 * builds its widgets on its first updateProxy. After that, updateProxy only copies settingName and
 * useRailFiducials back into the widgets. Edits flow the other way through listeners that write
 * straight into the public fields, so panel and setting share state directly.
 */
package onyx.cutters.jingwei;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/*******************************************************
 * This class contains the setup details for a specific job using the
 * Ameida cutter.
 *******************************************************/
public class AmeidaCutJobSetting extends AbstractCutterSetting
{
    public boolean rotate180;
    /**
     * Read by the driver when it writes XML, and only when this job setting was passed to
     * loadJobSettings; otherwise the driver writes with fiducials off.
     */
    public boolean useRailFiducials;
    /**
     * Set by the panel's combo box and returned by getOutputFormat. The driver uses it to pick the
     * writer in open and the extension of the output file.
     */
    public OutputFormat format;

    /*******************************************************
     * Create default settings
     *******************************************************/
    public AmeidaCutJobSetting()
    {
        initTransients();
        // The default name is produced at run time by StringDecoder.decode rather than held as
        // plain text.
        settingName = StringDecoder.decode("Eeecrjs");
        useRailFiducials = false;
        format = OutputFormat.XML;
    }

    /*******************************************************
     * Queues the force constraints on the active thread, then
     * refreshes the proxies.
     *******************************************************/
    public void setForceConstraints(final int min_force, final int max_force, final int acceleration)
    {
        // When queueActiveMethod accepts the message, this call returns at once and the queued
        // message later re-enters this same method. When it declines, the method falls through to
        // the proxy refresh.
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
        // Same queue-or-refresh pattern as setForceConstraints: an accepted message re-enters this
        // method later, and a declined one leads straight to updateProxies.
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
     * Unlike typing in the panel, which only stores the text, this also refreshes the panels so
     * their name fields show the new name.
     */
    public void setName(String s)
    {
        settingName = s;
        proxyManager.updateProxies();
    }

    /*******************************************************
     * returns the output format
     *******************************************************/
    public OutputFormat getOutputFormat()
    {
        return format;
    }

    @Override
    public JComponent createProxy(UIProperty property, UIType type) {
        // Each call builds and registers a fresh panel, so several panels can show one setting.
        // The property and type arguments are not consulted.
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /*******************************************************
     * Configuration Proxy
     *******************************************************/
    private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener, ChangeListener
    {
        public JComponent getComponent() { return this; }

        /**
         * Guards the one-time widget build inside updateProxy; it is set only after every widget
         * exists.
         */
        private boolean constructed = false;
        /**
         * True while updateProxy copies field values into the widgets; stateChanged is the only
         * method that checks it.
         */
        private boolean updating = false;
        private JTextField nameField;
        /**
         * Makes the whole name get selected only on the first focus, so the default name can be
         * overtyped once; later focus keeps the caret where the user puts it.
         */
        private boolean firstTime = true;
        private JComboBox outputFormat;
        private JLabel railFiducialsLabel;
        private JCheckBox railFiducialsCheck;

        /**
         * The value argument is ignored. The first call lays out the name row, the format row and
         * the checkbox grid, top to bottom. Every call then refills the name and checkbox from the
         * setting's fields.
         */
        public void updateProxy(Object value)
        {
            updating = true;

            if (!constructed)
            {
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

                this.setOpaque(false);

                nameField = new JTextField();
                // Every insert or delete copies the whole text into settingName, so there is no
                // separate commit step and no focus-lost handling is needed.
                nameField.getDocument().addDocumentListener(new LabelListener());
                nameField.addFocusListener(this);

                // The label text comes from the resource bundle through AmeidaCutter.getString,
                // keyed by a decoded message ID.
                JLabel jobNameLabel = new JLabel(AmeidaCutter.getString(StringDecoder.decode("oapg")));
                JPanel namePanel = new JPanel();
                namePanel.setOpaque(false);
                namePanel.setLayout(new BorderLayout());
                namePanel.add(jobNameLabel, StringDecoder.decode("Xerx"));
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

                // The checkbox is added before its label, so the 1-by-2 grid puts the box in the
                // first column.
                mainPanel.add(railFiducialsCheck);
                mainPanel.add(railFiducialsLabel);
                railFiducialsCheck.setSelected(useRailFiducials);

                // Lay out the main panel
                LayoutUtil.makeCompactGrid(mainPanel, 1, 2, 5, 5, 3, 3);

                // Create the output option panel
                JLabel outputLabel = new JLabel(AmeidaCutter.getString(StringDecoder.decode("puwtrrZbh|hky")));
                // A capacity of 2 is only the starting size. Release builds list XML and DXF;
                // debug builds list XML, NUL, OXF and DXF. Index 0 is XML in both cases.
                Vector<OutputFormat> outputOptions = new Vector<OutputFormat>(2);
                outputOptions.add(OutputFormat.XML);
                // The extra debug formats reach the driver's switch, which writes only XML and
                // DXF; any other format is just logged there.
                if (OnyxApp.debugMode()) {
                    outputOptions.add(OutputFormat.NUL);
                    outputOptions.add(OutputFormat.OXF);
                }
                outputOptions.add(OutputFormat.DXF);
                outputFormat = new JComboBox(outputOptions);
                // Shows the stored format; index 0 (XML) is used when no format is set.
                if (format != null)
                    outputFormat.setSelectedItem(format);
                else
                    outputFormat.setSelectedIndex(0);
                // The listener is attached only after the initial selection. Otherwise
                // setSelectedItem would fire actionPerformed and write the combo's value back into
                // format during construction.
                outputFormat.addActionListener(this);

                JPanel outputPanel = new JPanel();
                outputPanel.setOpaque(false);
                outputPanel.setLayout(new BorderLayout());
                outputPanel.add(outputLabel, StringDecoder.decode("Xerx"));
                outputPanel.add(outputFormat, StringDecoder.decode("Demxbx"));

                // Add struts to place panel better
                this.add(Box.createVerticalStrut(5));
                // The output row goes between struts of 5 pixels and sits above the checkbox grid.
                this.add(outputPanel);
                this.add(Box.createVerticalStrut(5));

                this.add(mainPanel);
                this.add(Box.createVerticalStrut(5));

                constructed = true;
            } 

            // setText fires the document listener, which writes the same text back into
            // settingName, so the field and the setting stay equal.
            nameField.setText(settingName);
            railFiducialsCheck.setSelected(useRailFiducials);
            // The combo box is not refilled here, so a format changed elsewhere shows in this
            // panel only when the panel is first built.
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
            // Only the checkbox and the combo box register this listener. Each writes its value
            // directly into the setting fields; the checkbox also refreshes the other panels.
            if (evt.getSource() == railFiducialsCheck && railFiducialsCheck != null) {
                // The checkbox branch refreshes all panels, but the combo branch below only stores
                // the format without a refresh.
                useRailFiducials = railFiducialsCheck.isSelected();
                proxyManager.updateProxies();
            } else if (evt.getSource() == outputFormat)
                format = (OutputFormat)outputFormat.getItemAt(outputFormat.getSelectedIndex() );
        }

        @Override
            public void focusGained(FocusEvent evt)
        {
            // Runs once per panel: after the first focus on the name field, firstTime stays false
            // for the panel's life.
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
         * Builds a lowered etched border titled with the given name, wrapped around an empty
         * margin of 5 pixels on each side.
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
             * All three document callbacks copy the full text, so inserts, deletions and attribute
             * changes all leave settingName equal to the field's contents.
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

    /** Hidden-string helper: hands its argument back unchanged. */
    public static String A_B_C_D(String string)
    {
        return string;
    }
}
