/*
 * Keeps a per-job setting for the Elitron cutter, made of a name and a 180-degree rotation flag,
 * and edits it through a Swing panel. createProxy registers a new panel with the inherited proxy
 * manager. setName calls updateProxies, which in turn calls each panel's updateProxy; that method
 * builds the widgets on its first call and after that only copies settingName into the text field.
 * Edits go straight back to the outer object: typing writes settingName and the check box writes
 * rotate180, so the panel and the setting share these fields.
 */
package onyx.cutters.elitron;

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

public class ElitronCutJobSetting extends AbstractCutterSetting
{

	/**
	 * ElitronCutterDriver.open reads this flag to pick the rotation it applies to the cut file. It
	 * starts false, and the panel's check box writes it.
	 */
	public boolean rotate180;
	public ElitronCutterSetting cutterSettings;

	public ElitronCutJobSetting()
	{
		super.initTransients();
		super.settingName = CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Eeecrjs");
		rotate180 = false;
		cutterSettings = null;
	}

	@Override
	public void setName(String settingName)
	{
		// Refreshes every registered panel so each name field shows the new value; typing in a
		// panel writes settingName directly and does not pass through here.
		super.settingName = settingName;
		super.proxyManager.updateProxies();
	}

	@Override
	public JComponent createProxy(UIProperty key, UIType mode)
	{
		// Each call builds a fresh panel and ignores key and mode. The panel is handed to the
		// inherited manager, and the manager's result is what the caller places in the UI.
		ConfigurationProxy configurationProxy = new ConfigurationProxy();
		return super.proxyManager.addProxy(configurationProxy);
	}

	private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener, ChangeListener
	{
		/**
		 * Makes the widgets get built only once, on the first updateProxy call.
		 */
		private boolean constructed = false;
		/**
		 * Raised while updateProxy writes into the widgets. Only stateChanged checks it, so the
		 * document listener still runs during setText and copies the same text back into
		 * settingName.
		 */
		private boolean updating = false;
		private JTextField nameField;
		/**
		 * Makes sure only the field's first focus selects its text.
		 */
		private boolean firstTime = true;
		private JLabel rotate180Label;
		private JCheckBox rotate180Check;

		public ConfigurationProxy()
		{

		}

		public JComponent getComponent()
		{
			return this;
		}

		public void updateProxy(Object object)
		{
			updating = true;
			// Widgets are built lazily here rather than in the constructor, so repeat updates only
			// refresh the name field.
			if (!constructed)
			{
				this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				this.setOpaque(false);

				nameField = new JTextField();
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);

				JLabel nameLabel = new JLabel(ElitronCutter.getString(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("oapg")));

				JPanel namePanel = new JPanel();
				namePanel.setOpaque(false);
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel, CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Xerx"));
				namePanel.add(nameField, CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Demxbx"));

				this.add(namePanel);

				JPanel configurationPanel = new JPanel();
				configurationPanel.setLayout(new SpringLayout());
				configurationPanel.setOpaque(false);

				rotate180Label = new JLabel(ElitronCutter.getString(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("sowcqaZ71:")));
				rotate180Check = new JCheckBox();
				rotate180Check.addActionListener(this);

				configurationPanel.add(rotate180Check);
				configurationPanel.add(rotate180Label);
				// The check box takes rotate180 only at build time; later updates refresh the name
				// field and leave the box as it is.
				rotate180Check.setSelected(rotate180);

				LayoutUtil.makeCompactGrid(configurationPanel, 1, 2, 5, 5, 3, 3);

				this.add(Box.createVerticalStrut(5));
				this.add(configurationPanel);
				this.add(Box.createVerticalStrut(5));
				constructed = true;
			}

			// setText fires the LabelListener, which writes this same value back into settingName.
			nameField.setText(settingName);
			updating = false;
		}

		public void stateChanged(ChangeEvent event)
		{
			if (updating) return;
		}

		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();

			// Only the check box has this panel as its action listener, so other sources fall
			// through without effect.
			if (source == rotate180Check && rotate180Check != null)
			{
				rotate180 = rotate180Check.isSelected();
			}
		}

		public void focusGained(FocusEvent event)
		{
			Object source = event.getSource();
			if (source == nameField && firstTime)
			{
				// Selecting the whole default name on first focus lets the user replace it by
				// typing.
				nameField.selectAll();
				firstTime = false;
			}
		}

		public void focusLost(FocusEvent event)
		{
		}

		private Border getTitledBorder(String label)
		{
			return BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED), label), BorderFactory.createEmptyBorder(5, 5,
					5, 5));
		}

		/**
		 * Every edit, including the one made by setText in updateProxy, copies the field's full
		 * text into the outer setting's settingName.
		 */
		private class LabelListener implements DocumentListener
		{
			public void insertUpdate(DocumentEvent event)
			{
				settingName = nameField.getText();
			}

			public void removeUpdate(DocumentEvent event)
			{
				settingName = nameField.getText();
			}

			public void changedUpdate(DocumentEvent event)
			{
				settingName = nameField.getText();
			}
		}
	}
}
