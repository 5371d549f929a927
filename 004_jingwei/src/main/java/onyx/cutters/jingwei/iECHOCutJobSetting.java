/*
 * Holds job-level options (a name, a rail fiducials flag and an output format) and edits them
 * through a Swing panel that the inherited proxy manager registers and refreshes. createProxy adds
 * a new ConfigurationProxy. Its updateProxy builds the widgets on the first call and afterwards
 * copies the name and checkbox state back in. User edits flow the other way: the name field's
 * document listener writes settingName on every change, and the checkbox and combo listeners write
 * useRailFiducials and format directly. The setters either hand themselves to the active-object
 * delegate as a queued message or, when not queued, refresh every proxy.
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

public class iECHOCutJobSetting
  extends AbstractCutterSetting
{
  public boolean rotate180;
  public boolean useRailFiducials;
  /**
   * The driver reads this through getOutputFormat. It starts as XML and is overwritten as soon as
   * the user picks a combo entry.
   */
  public OutputFormat format;
  
  public iECHOCutJobSetting()
  {
    initTransients();
    this.settingName = AmeidaCutJobSetting$1.A_B_C_D("Eeecrjs");
    this.useRailFiducials = false;
    this.format = OutputFormat.XML;
  }
  
  /**
   * When queueActiveMethod accepts the message, this call returns at once and the same method runs
   * again later from performAction. When it is not queued, the call goes on to refresh all
   * proxies. The three arguments are only carried into the queued message.
   */
  public void setForceConstraints(final int min, final int max, final int step)
  {
    if (this.activeDelegate.queueActiveMethod(new IActiveMessage()
    {
      public void performAction()
      {
        iECHOCutJobSetting.this.setForceConstraints(min, max, step);
      }
    })) {
      return;
    }
    this.proxyManager.updateProxies();
  }
  
  /**
   * Same dispatch as setForceConstraints: queue and return, or refresh the proxies when not
   * queued.
   */
  private void setAcceleration(final int value)
  {
    if (this.activeDelegate.queueActiveMethod(new IActiveMessage()
    {
      public void performAction()
      {
        iECHOCutJobSetting.this.setAcceleration(value);
      }
    })) {
      return;
    }
    this.proxyManager.updateProxies();
  }
  
  /**
   * Unlike the setters above, this writes and refreshes on the calling thread without going
   * through the delegate. The refresh pushes the new name into every open panel's text field.
   */
  public void setName(String name)
  {
    this.settingName = name;
    this.proxyManager.updateProxies();
  }
  
  public OutputFormat getOutputFormat()
  {
    return this.format;
  }
  
  /**
   * Each call adds a fresh panel to the proxy manager, so several panels can show one setting and
   * each updateProxies call resyncs all of them. The property and type arguments are not
   * consulted.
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
    private JComboBox outputFormat;
    private JTextField nameField;
    /**
     * Lets focusGained select the whole name only on this panel's first focus.
     */
    private boolean firstTime = true;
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
      // Components are built only once. Later calls resync the name field and the checkbox; the
      // combo keeps whatever it showed at construction.
      if (!this.constructed)
      {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        
        this.nameField = new JTextField();
        // Every document change copies the whole field text into settingName, so the setting
        // follows each keystroke rather than waiting for focus loss.
        this.nameField.getDocument().addDocumentListener(new LabelListener());
        this.nameField.addFocusListener(this);
        JLabel nameLabel = new JLabel(iECHOCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("oapg")));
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
        this.railFiducialsCheck.setSelected(iECHOCutJobSetting.this.useRailFiducials);
        LayoutUtil.makeCompactGrid(pan, 1, 2, 5, 5, 3, 3);
        
        JLabel formatLabel = new JLabel(AmeidaCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("puwtrrZbh|hky")));
        Vector<OutputFormat> formatVector = new Vector(
          2);
        formatVector.add(OutputFormat.XML);
        // NUL and OXF are offered only in debug mode. The driver's switch has no case for either,
        // so choosing one makes open log a debug message instead of writing.
        if (OnyxApp.debugMode())
        {
          formatVector.add(OutputFormat.NUL);
          formatVector.add(OutputFormat.OXF);
        }
        formatVector.add(OutputFormat.DXF);
        this.outputFormat = new JComboBox(formatVector);
        // If format is not among the listed entries, for example OXF outside debug mode,
        // setSelectedItem leaves the combo on its first entry, XML, while format keeps its old
        // value.
        if (iECHOCutJobSetting.this.format != null) {
          this.outputFormat.setSelectedItem(iECHOCutJobSetting.this.format);
        } else {
          this.outputFormat.setSelectedIndex(0);
        }
        // The listener is attached only after the initial selection, so setting up the combo
        // cannot write back into format.
        this.outputFormat.addActionListener(this);
        
        JPanel formatPanel = new JPanel();
        formatPanel.setOpaque(false);
        formatPanel.setLayout(new BoxLayout(formatPanel, BoxLayout.X_AXIS));
        formatPanel.add(formatLabel, AmeidaCutJobSetting$1.A_B_C_D("Xerx"));
        formatPanel.add(this.outputFormat, AmeidaCutJobSetting$1.A_B_C_D("Demxbx"));
        add(Box.createVerticalStrut(5));
        add(formatPanel);
        add(Box.createVerticalStrut(5));
        add(pan);
        add(Box.createVerticalStrut(5));
        
        this.constructed = true;
      }
      // setText fires the name field's document listener, which copies the text back into
      // settingName. For a non-empty name the value ends up unchanged.
      this.nameField.setText(iECHOCutJobSetting.this.settingName);
      this.railFiducialsCheck.setSelected(iECHOCutJobSetting.this.useRailFiducials);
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
      // Storing the flag is followed by a refresh of every panel, so other proxies of this setting
      // show the new checkbox state.
      if ((event.getSource() == this.railFiducialsCheck) && (this.railFiducialsCheck != null))
      {
        iECHOCutJobSetting.this.useRailFiducials = this.railFiducialsCheck.isSelected();
        iECHOCutJobSetting.this.proxyManager.updateProxies();
      }
      else if (event.getSource() == this.outputFormat)
      {
        // Format changes are stored without a proxy refresh. Other panels' combos would not follow
        // anyway, since updateProxy never resyncs the combo.
        iECHOCutJobSetting.this.format = ((OutputFormat)this.outputFormat.getItemAt(this.outputFormat.getSelectedIndex()));
      }
    }
    
    public void focusGained(FocusEvent event)
    {
      // Selecting all text on first focus means typing replaces the default name instead of
      // appending to it.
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
     * All three callbacks do the same thing: copy the full field text into settingName, whether
     * text was inserted, removed or restyled.
     */
    private class LabelListener
      implements DocumentListener
    {
      private LabelListener() {}
      
      public void insertUpdate(DocumentEvent event)
      {
        iECHOCutJobSetting.this.settingName = iECHOCutJobSetting.ConfigurationProxy.this.nameField.getText();
      }
      
      public void removeUpdate(DocumentEvent event)
      {
        iECHOCutJobSetting.this.settingName = iECHOCutJobSetting.ConfigurationProxy.this.nameField.getText();
      }
      
      public void changedUpdate(DocumentEvent event)
      {
        iECHOCutJobSetting.this.settingName = iECHOCutJobSetting.ConfigurationProxy.this.nameField.getText();
      }
    }
  }
}
