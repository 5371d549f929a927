/*
 * Holds the job-wide options of a cut, a name and a rotate180 flag plus a reference to cutter
 * settings, and supplies a Swing panel that edits them. createProxy registers a new
 * ConfigurationProxy with the inherited proxy manager, and setName asks that manager to refresh
 * every registered proxy. Each proxy builds its widgets on the first updateProxy call and
 * afterwards only copies settingName into its text field. Edits flow back through listeners: the
 * text field's document listener writes settingName on every change, and the checkbox's action
 * listener writes rotate180.
 */
package onyx.cutters.valiani;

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
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/**
 * Represents a cut job setting, which contains attributes that affect the entire cut job.
 */
public class ValianiCutJobSetting extends AbstractCutterSetting
{	
	public boolean rotate180;
	
	/** The cutter settings for this cut. */
	public ValianiCutterSetting cutterSettings;
	
	public ValianiCutJobSetting()
	{
		this.initTransients();
		
		this.settingName = ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Eeecrjs");
		rotate180 = false;		
		// cutterSettings starts as null, and nothing in this class assigns it.
		cutterSettings = null;
    }
	
	public void setName(String name)
	{
		settingName = name;
		// Refreshing the proxies makes each open panel's updateProxy rewrite its name field with
		// the new name.
		proxyManager.updateProxies();
	}
	
	/*-------------------------------------------------------------------------
	IVisualProxyProducer Implementation
	-------------------------------------------------------------------------*/
	public JComponent createProxy(UIProperty property, UIType type)
	{
		return proxyManager.addProxy(new ConfigurationProxy());
	}
	
	/*-------------------------------------------------------------------------
	Proxy implementations
	-------------------------------------------------------------------------*/
	private class ConfigurationProxy extends JPanel
								implements IVisualProxy,
								FocusListener,
								ActionListener,
								ChangeListener
	{
		/**
		 * Guards the one-time widget build in updateProxy.
		 */
		private boolean constructed = false;
		/**
		 * True only while updateProxy runs, marking changes made by code rather than by the user.
		 */
		private boolean updating = false;
		private JTextField nameField;
		/**
		 * Lets focusGained select the field's text only on its first focus.
		 */
		private boolean firstTime = true;
		
		private JLabel rotate180Label;
		private JCheckBox rotate180Check;

		public JComponent getComponent()
		{
			return this;
		}
		
		public void updateProxy(Object o)
		{
			updating = true;
			
			if (!constructed)
			{
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				setOpaque(false);
				
				// Name/label
				nameField = new JTextField();
				
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);
				
				JLabel nameLabel = new JLabel(ValianiCutter.getString(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("oapg")));
				JPanel temp = new JPanel(); 
				temp.setOpaque(false);
				temp.setLayout(new BorderLayout());
				// The label and field are placed with BorderLayout constraint strings returned by
				// decodeString.
				temp.add(nameLabel, ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Xerx"));
				temp.add(nameField, ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Demxbx"));
				
				add(temp);
				
				// Now the cutter settings
				temp = new JPanel();
				temp.setLayout(new SpringLayout());
				temp.setOpaque(false);
				
				rotate180Label = new JLabel(ValianiCutter.getString(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("sowcqaZ71:")));
				rotate180Check = new JCheckBox();
				rotate180Check.addActionListener(this);
				temp.add(rotate180Check);
				temp.add(rotate180Label);
				// The checkbox is synced from rotate180 only here, at build time; later
				// updateProxy calls leave it as the user set it.
				rotate180Check.setSelected(rotate180);
								
				//Lay out the panel.
				LayoutUtil.makeCompactGrid(temp,1, 2,	//rows, cols
		                        5, 5,        			//initX, initY
		                        3, 3);       			//xPad, yPad
			
				add(Box.createVerticalStrut(5));
				add(temp);
				add(Box.createVerticalStrut(5));
				
				constructed = true;
			}
			
			
			// Setting the text fires LabelListener, which writes the same text back into
			// settingName.
			nameField.setText(settingName);
						
			updating = false;
		}

		public void stateChanged(ChangeEvent evt)
		{
			if (updating)
				return;
		}

		
		private class LabelListener implements DocumentListener
		{
			public void insertUpdate(DocumentEvent e)
			{
				// Each edit copies the whole field text, so settingName matches the field after
				// any insert or removal.
				settingName = nameField.getText();
			}

			public void removeUpdate(DocumentEvent e)
			{
				settingName = nameField.getText();
			}

			public void changedUpdate(DocumentEvent e)
			{
				settingName = nameField.getText();
			}
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Events from any other source are ignored; only the checkbox updates rotate180.
			if (!e.getSource().equals(rotate180Check) ||
				rotate180Check == null)
				return;
			
			rotate180 = rotate180Check.isSelected();
			
		}
		
		public void focusGained(FocusEvent e) {
			if(e.getSource().equals(nameField)) {
				if(firstTime) {
					// Selecting all on first focus lets typing replace the default name.
					nameField.selectAll();
					firstTime = false;
				}
			}
		}

		public void focusLost(FocusEvent e) {	
		}

		
		private Border getTitledBorder(String name)
		{
			return BorderFactory.createCompoundBorder(
					new TitledBorder(BorderFactory.
							createEtchedBorder(EtchedBorder.LOWERED), name), 
							BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
	}
}
