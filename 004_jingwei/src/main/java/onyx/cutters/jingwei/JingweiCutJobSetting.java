/*
 * Holds the job-level settings, a name and a rail-fiducials flag, and provides Swing panels to
 * edit them. createProxy registers a new ConfigurationProxy with proxyManager. Each updateProxy
 * call builds a name field and a checkbox once, then copies settingName and useRailFiducials into
 * them. Typing in the name field writes settingName on each document change without refreshing the
 * other proxies. Toggling the checkbox writes useRailFiducials and refreshes every registered
 * proxy. setForceConstraints and setAcceleration try to queue themselves on activeDelegate and
 * refresh the proxies only when they are not queued.
 */
package onyx.cutters.jingwei;

import java.awt.BorderLayout;
import java.awt.Container;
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

public class JingweiCutJobSetting extends AbstractCutterSetting{

    public boolean   rotate180;
    /**
     * Starts as false. Within this class only the panel's checkbox changes it.
     */
    public boolean   useRailFiducials;
	
    /**
     * initTransients runs first. settingName is then set from a decoded constant.
     */
    public JingweiCutJobSetting() {
        initTransients();
        settingName = AmeidaCutJobSetting.A_B_C_D("Eeecrjs");
        useRailFiducials = false;
    }
    
    /**
     * This is a queue-or-run pattern. When queueActiveMethod returns true, the call is deferred
     * and re-entered through performAction. When it returns false, the method refreshes the
     * proxies.
     */
    public void setForceConstraints(final int relax, final int force, final int accel) { 
        if(activeDelegate.queueActiveMethod(new IActiveMessage(){
            public void performAction(){
                setForceConstraints(relax, force, accel); 
            }
        })) return;   
        proxyManager.updateProxies(); 
    }
        
    /**
     * Uses the same queue-or-run pattern as setForceConstraints.
     */
    private void setAcceleration(final int accel){
        if(activeDelegate.queueActiveMethod(new IActiveMessage(){
            public void performAction(){
                setAcceleration(accel);
            }
        })) return;   
        proxyManager.updateProxies();
    }

    /**
     * The refresh runs nameField.setText in each panel. That fires LabelListener, which writes the
     * same text back into settingName.
     */
    public void setName(String name) {
        settingName = name;
        proxyManager.updateProxies();
    }
	
	public JComponent createProxy(UIProperty property, UIType type) {
		// Each call creates its own panel. Later updateProxies calls keep it in sync.
		return proxyManager.addProxy(new ConfigurationProxy());
	}
    
    private class ConfigurationProxy extends JPanel implements
                IVisualProxy, FocusListener, ActionListener, ChangeListener{

        /**
         * Ensures the widgets are built only on the first updateProxy call.
         */
        private boolean constructed = false;
        /**
         * Set during the push into the widgets. stateChanged returns early while it is true.
         */
        private boolean updating    = false;
        /**
         * Lets focusGained select the whole name only on the first focus. Later focus keeps the
         * caret where the user puts it.
         */
        private boolean firstTime   = true;

        //Widgets
        private JTextField nameField;
        private JLabel   railFiducialsLabel;
        private JCheckBox  railFiducialsCheck;
            
        public JComponent getComponent() { return this; }

        /**
         * Construct the GUI.
         */
        public void updateProxy(Object info){
            // Raised first so that any handler checking it during the sync can tell a programmatic
            // update from a user edit.
            updating = true;
            // Widgets are built only on the first call. Later calls refresh the name field and the
            // checkbox.
            if(!constructed){
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                this.setOpaque(false);
                
                //The setting name field
                nameField = new JTextField();
                // Each edit writes settingName at once but does not call updateProxies. Other open
                // panels keep showing the old name until their next refresh.
                nameField.getDocument().addDocumentListener(new LabelListener());
                // Focus events on the field go to this panel's focusGained.
                nameField.addFocusListener(this);
                
                JLabel nameLabel = new JLabel(JingweiCutter.getString(AmeidaCutJobSetting.A_B_C_D("oapg")));
                JPanel namePanel = new JPanel();
                namePanel.setOpaque(false);
                namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
                // BoxLayout places children in the order they are added along X, so the label sits
                // left of the field. The string constraints do not affect placement.
                namePanel.add(nameLabel, AmeidaCutJobSetting.A_B_C_D("Xerx"));
                namePanel.add(nameField, AmeidaCutJobSetting.A_B_C_D("Demxbx"));
                this.add(namePanel);

                JPanel widgetPanel = new JPanel();
                widgetPanel.setLayout(new SpringLayout());
                widgetPanel.setOpaque(false);
                
                //Rail fiducials panel
                railFiducialsLabel = new JLabel(AmeidaCutJobSetting.A_B_C_D("Vsh$Wepl)Pdpzoho}c"));
                railFiducialsCheck  = new JCheckBox();
                // User clicks on the checkbox go to actionPerformed, which stores the new value.
                railFiducialsCheck.addActionListener(this);
                
                //Add rail fiducials widgets, checkbox first.
                widgetPanel.add(railFiducialsCheck);
                widgetPanel.add(railFiducialsLabel);
                // setSelected fires no ActionEvent.
                railFiducialsCheck.setSelected(useRailFiducials);                
                
                //Format the grid into compact rows and columns 
                LayoutUtil.makeCompactGrid(widgetPanel,  1, 2,
                                           5, 5,  //initx, inity
                                           3, 3); //xpad, ypad 
                // The 5-pixel struts leave space above and below the one-row, two-column grid.
                this.add(Box.createVerticalStrut(5));
                this.add(widgetPanel);
                this.add(Box.createVerticalStrut(5));
                constructed = true; 
            } 
            //Put widget data into the ui components.
            nameField.setText(settingName);         
            // setSelected fires no ActionEvent, so this sync does not re-enter actionPerformed.
            railFiducialsCheck.setSelected(useRailFiducials);
            updating = false; 
        }

        /**
         * Called when a change event fires.
         */
        public void stateChanged(ChangeEvent e){
            if(updating) return;
        }

        /**
         * Respond to checkbox choices.
         */
        public void actionPerformed(ActionEvent e){
            // Only checkbox events change useRailFiducials. The proxies are refreshed after any
            // action event, which re-syncs every registered panel.
            if(e.getSource() == railFiducialsCheck && railFiducialsCheck != null){
                useRailFiducials = railFiducialsCheck.isSelected();
            } 
            proxyManager.updateProxies();
            
        }

        public void focusGained(FocusEvent e) {
            // On the first focus of the name field, the whole text is selected so that typing
            // replaces the default name. firstTime then blocks further select-all calls.
            if (e.getSource() == nameField && firstTime){
                nameField.selectAll();
                firstTime = false;
            }
        }

        public void focusLost(FocusEvent e) {
            
        }

        /**
         * Utility for making Titled borders with some empty space all around. 
         */

        private Border getTitledBorder(String title){
            // The border is a lowered etched line carrying the title, with 5 pixels of empty
            // padding inside it.
            Border etched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
            return BorderFactory.createCompoundBorder(
                       new TitledBorder(etched, title), 
                       BorderFactory.createEmptyBorder(5,5,5,5));
        }

        
        /**
         * The document listener for the nameField.
         */
        private class LabelListener implements DocumentListener { 
            /**
             * All three callbacks copy the field's full text. setText fires a remove and then an
             * insert, so settingName is briefly empty and ends equal to the new text.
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
    } //end inner class ConfigurationProxy
}
