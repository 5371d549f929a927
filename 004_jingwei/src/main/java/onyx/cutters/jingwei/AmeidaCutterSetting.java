/*
 * Holds one cutter-level setting, a rotate180 flag, and builds Swing panels that show and edit it.
 * createProxy hands each new ConfigurationProxy to the inherited proxy manager. Each panel builds
 * its controls on its first updateProxy call, and on every call copies rotate180 into its check
 * box. A click on the box writes the flag back and asks the proxy manager to refresh, so the field
 * is the shared state every panel reads. setForceConstraints passes through the inherited active
 * delegate before the refresh.
 */
package onyx.cutters.jingwei;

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
import javax.swing.border.EtchedBorder;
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

public class AmeidaCutterSetting extends AbstractCutterSetting{

  public AmeidaCutterSetting()
  {
    initTransients();
    settingName = AmeidaCutJobSetting$1.A_B_C_D("");
    // rotate180 starts cleared. useRailFiducials keeps the Java default of false, and no control
    // in this proxy edits it.
    rotate180 = false;
  }
  
  public boolean rotate180;
  
  public boolean useRailFiducials;
    
  /*
   * V A L I D A T I O N
   */
  
  /**
   * Runs on the active object's thread; the values are not stored,
   * only the proxies are refreshed.
   */
  public void setForceConstraints(final int min, final int max, final int offset)
  {
    // When queueActiveMethod returns true, the call has been handed off as a message that calls
    // this method again with the same arguments. The proxy refresh below runs only on a call where
    // it returns false.
    if (activeDelegate.queueActiveMethod(new IActiveMessage()
    { public void performAction() {setForceConstraints(min, max, offset);}}))
      return;
    proxyManager.updateProxies();
  }

  private void setAcceleration(final int value)
  {
    if (activeDelegate.queueActiveMethod(new IActiveMessage()
    { public void performAction() {setAcceleration(value);}}))
      return;
    proxyManager.updateProxies();
  }

  public void setName(String name)
  {
    // Unlike setForceConstraints, the name is stored directly on the calling thread before every
    // proxy is refreshed.
    settingName = name;
    proxyManager.updateProxies();
  }
  
  /*
   * P R O X Y
   */
  
  public JComponent createProxy(UIProperty property, UIType type)
  {
    // Each call adds a new panel. All of them read the same fields, so several views of one
    // setting stay in step when the proxy manager refreshes them.
    return proxyManager.addProxy(new ConfigurationProxy());
  }

  private class ConfigurationProxy extends JPanel implements IVisualProxy                                                                          
    , FocusListener
    , ActionListener
    , ChangeListener
  {
    private boolean constructed = false;
    private boolean updating = false;
    private boolean firstTime = true;
    
    public JComponent getComponent() {return this;}
    
    public void updateProxy(Object screenSpecificData)
    {
      // updating stays raised for the whole refresh so stateChanged can ignore events caused by
      // filling the controls. It is cleared only at the end.
      updating = true;
      // Controls are built once per panel. Later refreshes skip straight to copying the field
      // values.
      if (!constructed)
      {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new SpringLayout());
        buttonPanel.setOpaque(false);
        
        {
          rotate180Label = new JLabel(AmeidaCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("")));
          rotate180Check = new JCheckBox();
          rotate180Check.addActionListener(this);
          buttonPanel.add(rotate180Check);
          buttonPanel.add(rotate180Label);
          rotate180Check.setSelected(rotate180);
        }
        
        // One row of two cells matches the two components added above, check box then label.
        // Adding a component without changing the counts would not fit the grid.
        LayoutUtil.makeCompactGrid(buttonPanel, 1, 2, 5, 5, 3, 3);
        
        add(Box.createVerticalStrut(5)); // border/padding
        add(buttonPanel);
        add(Box.createVerticalStrut(5)); // border/padding
        
        constructed = true;
      }
      // This runs on every refresh, including the first, so a change made through another panel
      // reaches this box. setSelected does not fire an ActionEvent, so it does not loop back into
      // actionPerformed.
      rotate180Check.setSelected(rotate180);
      
      updating = false;
    }
    
    public void stateChanged(ChangeEvent ce)
    {
      if (updating) return;
    }
    
    public void actionPerformed(ActionEvent ae)
    {
      if (ae.getSource() == rotate180Check && rotate180Check != null)
      {
        // Only the flag is written here. The refresh below pushes it out to every panel, including
        // this one.
        rotate180 = rotate180Check.isSelected();
      }
      proxyManager.updateProxies();
    }    


    public void focusGained(FocusEvent fe){}

    public void focusLost(FocusEvent fe){}//NOT USED
    
    
    private javax.swing.border.Border getTitledBorder(String title)
    {
      return BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title)
        , BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }
    
    private class LabelListener implements DocumentListener
    {
      public void insertUpdate(DocumentEvent de){}
      public void removeUpdate(DocumentEvent de){}
      public void changedUpdate(DocumentEvent de){}
    } // end inner class LabelListener.
    
    private JLabel rotate180Label;
    private JCheckBox rotate180Check;
  }
}
