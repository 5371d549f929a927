/*
 * Holds per-layer options (a name, a rotate-by-180 flag and a rail fiducials flag) and edits them
 * through a Swing panel built and refreshed via the inherited proxy manager. The panel works like
 * the job setting's panel but has no format choice. updateProxy builds the widgets once and then
 * copies all three values in, while listeners copy user edits straight back into the fields. Any
 * checkbox action stores the flags and triggers updateProxies, which resyncs every registered
 * panel.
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

public class iECHOCutLayerSetting
  extends AbstractCutterSetting
{
  public boolean rotate180;
  public boolean useRailFiducials;
  
  public iECHOCutLayerSetting()
  {
    initTransients();
    this.settingName = AmeidaCutJobSetting$1.A_B_C_D("Eeecrjs");
    this.rotate180 = false;
    this.useRailFiducials = false;
  }
  
  /**
   * Queued through the active-object delegate when it accepts the message, which later re-runs
   * this method. Otherwise it refreshes the proxies on the spot.
   */
  public void setForceConstraints(final int min, final int max, final int step)
  {
    if (this.activeDelegate.queueActiveMethod(new IActiveMessage()
    {
      public void performAction()
      {
        iECHOCutLayerSetting.this.setForceConstraints(min, max, step);
      }
    })) {
      return;
    }
    this.proxyManager.updateProxies();
  }
  
  private void setAcceleration(final int value)
  {
    if (this.activeDelegate.queueActiveMethod(new IActiveMessage()
    {
      public void performAction()
      {
        iECHOCutLayerSetting.this.setAcceleration(value);
      }
    })) {
      return;
    }
    this.proxyManager.updateProxies();
  }
  
  /**
   * Writes directly and refreshes, bypassing the delegate.
   */
  public void setName(String name)
  {
    this.settingName = name;
    this.proxyManager.updateProxies();
  }
  
  /**
   * Each call registers a new panel. The property and type arguments are ignored.
   */
  public JComponent createProxy(UIProperty property, UIType type)
  {
    return this.proxyManager.addProxy(new ConfigurationProxy());
  }
  
  private class ConfigurationProxy
    extends JPanel
    implements IVisualProxy, FocusListener, ActionListener, ChangeListener
  {
    private boolean constructed = false;
    private boolean updating = false;
    private JTextField nameField;
    /**
     * Limits the select-all behaviour in focusGained to this panel's first focus.
     */
    private boolean firstTime = true;
    private JLabel rotate180Label;
    private JCheckBox rotate180Check;
    private JLabel railFiducialsLabel;
    private JCheckBox railFiducialsCheck;
    
    private ConfigurationProxy() {}
    
    public JComponent getComponent()
    {
      return this;
    }
    
    public void updateProxy(Object origin)
    {
      this.updating = true;
      // Built once. Every call resyncs the name and both checkboxes.
      if (!this.constructed)
      {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        
        this.nameField = new JTextField();
        // Each insert, removal or change copies the full field text into settingName.
        this.nameField.getDocument().addDocumentListener(new LabelListener());
        this.nameField.addFocusListener(this);
        JLabel nameLabel = new JLabel(AndesCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("oapg")));
        JPanel namePanel = new JPanel();
        namePanel.setOpaque(false);
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
        namePanel.add(nameLabel, AmeidaCutJobSetting$1.A_B_C_D("Xerx"));
        namePanel.add(this.nameField, AmeidaCutJobSetting$1.A_B_C_D("Demxbx"));
        add(namePanel);
        
        JPanel pan = new JPanel();
        pan.setLayout(new SpringLayout());
        pan.setOpaque(false);
        this.railFiducialsLabel = new JLabel(AmeidaCutJobSetting$1.A_B_C_D("Vsh$Wepl)Pdpzoho}c"));
        this.railFiducialsCheck = new JCheckBox();
        this.railFiducialsCheck.addActionListener(this);
        pan.add(this.railFiducialsCheck);
        pan.add(this.railFiducialsLabel);
        this.railFiducialsCheck.setSelected(iECHOCutLayerSetting.this.useRailFiducials);
        
        this.rotate180Label = new JLabel(AndesCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("sowcqaZ71:")));
        this.rotate180Check = new JCheckBox();
        this.rotate180Check.addActionListener(this);
        pan.add(this.rotate180Check);
        pan.add(this.rotate180Label);
        this.rotate180Check.setSelected(iECHOCutLayerSetting.this.rotate180);
        
        // Two rows of two cells: rail fiducials first, then rotate, each a checkbox followed by
        // its label. The row and column counts must match the four components added above.
        LayoutUtil.makeCompactGrid(pan, 2, 2, 5, 5, 3, 3);
        add(Box.createVerticalStrut(5));
        add(pan);
        add(Box.createVerticalStrut(5));
        
        this.constructed = true;
      }
      // setText fires LabelListener, which writes the field text back into settingName. For a
      // non-empty name this leaves the value as it was.
      this.nameField.setText(iECHOCutLayerSetting.this.settingName);
      // setSelected does not fire an ActionEvent, so this resync cannot loop back into
      // actionPerformed and trigger another updateProxies.
      this.railFiducialsCheck.setSelected(iECHOCutLayerSetting.this.useRailFiducials);
      this.rotate180Check.setSelected(iECHOCutLayerSetting.this.rotate180);
      this.updating = false;
    }
    
    public void stateChanged(ChangeEvent event)
    {
      if (this.updating) {
        return;
      }
    }
    
    public void actionPerformed(ActionEvent event)
    {
      // The two checks are independent ifs. The refresh below runs for every action event,
      // including ones from neither checkbox.
      if ((event.getSource() == this.rotate180Check) && (this.rotate180Check != null)) {
        iECHOCutLayerSetting.this.rotate180 = this.rotate180Check.isSelected();
      }
      if ((event.getSource() == this.railFiducialsCheck) && (this.railFiducialsCheck != null)) {
        iECHOCutLayerSetting.this.useRailFiducials = this.railFiducialsCheck.isSelected();
      }
      iECHOCutLayerSetting.this.proxyManager.updateProxies();
    }
    
    public void focusGained(FocusEvent event)
    {
      // Selecting the whole default name on first focus lets typing replace it.
      if ((event.getSource() == this.nameField) && (this.firstTime))
      {
        this.nameField.selectAll();
        this.firstTime = false;
      }
    }
    
    public void focusLost(FocusEvent event) {}
    
    private Border getTitledBorder(String title)
    {
      return BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(1), 
        title), BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }
    
    /**
     * Mirrors the name field into settingName on every kind of document change.
     */
    private class LabelListener
      implements DocumentListener
    {
      private LabelListener() {}
      
      public void insertUpdate(DocumentEvent event)
      {
        iECHOCutLayerSetting.this.settingName = iECHOCutLayerSetting.ConfigurationProxy.this.nameField.getText();
      }
      
      public void removeUpdate(DocumentEvent event)
      {
        iECHOCutLayerSetting.this.settingName = iECHOCutLayerSetting.ConfigurationProxy.this.nameField.getText();
      }
      
      public void changedUpdate(DocumentEvent event)
      {
        iECHOCutLayerSetting.this.settingName = iECHOCutLayerSetting.ConfigurationProxy.this.nameField.getText();
      }
    }
  }
}
