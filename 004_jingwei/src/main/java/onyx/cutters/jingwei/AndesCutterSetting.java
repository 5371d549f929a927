/*
 * Holds the cutter-level rotate180 flag and provides Swing panels that edit it with a single
 * checkbox. createProxy registers a new ConfigurationProxy with proxyManager, so every panel it
 * returns is refreshed by proxyManager.updateProxies. Each updateProxy call builds the widgets
 * once and then copies rotate180 into the checkbox. A user toggle writes the field and refreshes
 * every registered proxy, which keeps several open panels in step. setForceConstraints and
 * setAcceleration try to queue themselves on activeDelegate, and they refresh the proxies directly
 * only when queueing returns false.
 */
package onyx.cutters.jingwei;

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

public class AndesCutterSetting extends AbstractCutterSetting{

    /**
     * AndesCutterDriver.open reads this to choose a rotation of 0 or π. It starts as false.
     */
    public boolean   rotate180;
    public boolean   useRailFiducials;
	
    /**
     * initTransients runs before any field is set. settingName comes from a decoded constant.
     */
    public AndesCutterSetting() {
        initTransients();
        settingName = AmeidaCutJobSetting.A_B_C_D("Eeecrjs");
        rotate180 = false;
    }
    
    /**
     * This is a queue-or-run pattern. When queueActiveMethod returns true, the call is deferred
     * and later re-entered through performAction. When it returns false, the method goes on to
     * refresh the proxies.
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
     * Refreshes the proxies directly, without going through the active-object queue that the
     * setters above use.
     */
    public void setName(String name) {
        settingName = name;
        proxyManager.updateProxies();
    }
	
	/**
	 * Each call creates and registers its own panel. Later updateProxies calls keep that panel in
	 * sync with the others.
	 */
	public JComponent createProxy(UIProperty property, UIType type) {
		return proxyManager.addProxy(new ConfigurationProxy());
	}
    
    /**
     * A single settings view that reads and writes the outer rotate180 field.
     */
    private class ConfigurationProxy extends JPanel implements
                IVisualProxy, FocusListener, ActionListener, ChangeListener{

        /**
         * Ensures the widgets are built only on the first updateProxy call.
         */
        private boolean constructed = false;
        /**
         * Set while updateProxy pushes values into widgets. stateChanged returns early while it is
         * true.
         */
        private boolean updating    = false;
        private boolean firstTime   = true;

        //Widgets
        private JLabel   rotate180Label;
        private JCheckBox  rotate180Check;
               
        public JComponent getComponent() { return this; }

        /**
         * Construct the GUI.
         */
        public void updateProxy(Object info){
            // Raised first so that any handler checking it during the sync can tell a programmatic
            // update from a user edit.
            updating = true;
            // Widgets are built only on the first call. Every call resyncs the checkbox.
            if(!constructed){
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                this.setOpaque(false);

                JPanel widgetPanel = new JPanel();
                widgetPanel.setLayout(new SpringLayout());
                widgetPanel.setOpaque(false);
                
                //Rotate180 Panel
                rotate180Label = new JLabel(AndesCutter.getString(AmeidaCutJobSetting.A_B_C_D("sowcqaZ71:")));
                rotate180Check  = new JCheckBox();
                // The checkbox reports user clicks to this panel's actionPerformed.
                rotate180Check.addActionListener(this);
                
                //Add rotate180 widgets, checkbox first.
                widgetPanel.add(rotate180Check);
                widgetPanel.add(rotate180Label);
                rotate180Check.setSelected(rotate180);                
                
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
            // setSelected changes the checkbox state without firing an ActionEvent, so this sync
            // does not call back into actionPerformed.
            rotate180Check.setSelected(rotate180);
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
            // Only checkbox events change rotate180. The proxies are refreshed after any action
            // event, which re-syncs every registered panel, including this one.
            if(e.getSource() == rotate180Check && rotate180Check != null){
                rotate180 = rotate180Check.isSelected();
            } 
            proxyManager.updateProxies();
        }

        public void focusGained(FocusEvent e) {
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

        
        private class LabelListener implements DocumentListener { 
            public void insertUpdate(DocumentEvent e) {
            }
            public void removeUpdate(DocumentEvent e) {
            }
            public void changedUpdate(DocumentEvent e) {
            }
        }  
    } //end inner class ConfigurationProxy
}
