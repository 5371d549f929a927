/*
 * Holds the name of a Roland GR cut job setting and supplies a Swing panel for editing it. The
 * constructor seeds the name from a localized resource. setName goes through the active-object
 * delegate and then asks the proxy manager to update its proxies. Typing in a proxy's text field
 * writes the name straight into the inherited settingName field without going through setName.
 * Each createProxy call registers a new ConfigurationProxy, whose widgets are built lazily on its
 * first updateProxy call.
 */
package onyx.cutters.roland.gr;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.cutters.roland.Roland10mmRegistrationMark;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

@LanguageResourceKey("cutters/roland")
public class RolandGRCutJobSetting extends AbstractCutterSetting
{

	/**
	 * The initial name is a localized string fetched through getString with a key produced by
	 * Roland10mmRegistrationMark.A_B_C_D, so it follows the resources of this class.
	 */
	public RolandGRCutJobSetting()
	{
		super.initTransients();
		super.settingName = getString(Roland10mmRegistrationMark.A_B_C_D("eeecrjs"));
	}

	/**
	 * When queueActiveMethod returns true, this same call is wrapped in a message and the current
	 * invocation returns at once. The assignment and the proxy refresh run only on the path where
	 * it returns false, so a queued call does them when the message is performed.
	 */
	public void setName(final String name)
	{
		if (super.activeDelegate.queueActiveMethod(new IActiveMessage()
		{
			public void performAction()
			{
				setName(name);
			}
		}))
			return;
		super.settingName = name;
		super.proxyManager.updateProxies();
	}

	/**
	 * Both arguments are ignored: every call builds a fresh ConfigurationProxy and returns
	 * whatever the proxy manager's addProxy hands back for it.
	 */
	public JComponent createProxy(UIProperty nameProperty, UIType uiType)
	{
		return super.proxyManager.addProxy(new ConfigurationProxy());
	}

	/**
	 * Resources are looked up against the runtime class of this object, so the same key can
	 * resolve differently for a subclass.
	 */
	private String getString(String key)
	{
		return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
	}

	/**
	 * Edit panel for one setting: a name row plus an empty titled settings box. Its listener
	 * methods only react on the name field: focus selects the text once, and document changes copy
	 * the text into the outer settingName.
	 */
	private class ConfigurationProxy extends JPanel implements IVisualProxy, ChangeListener, ActionListener, FocusListener
	{
		/**
		 * Guards the one-time widget construction in updateProxy, so later refreshes only reset
		 * the text.
		 */
		boolean constructed = false;
		JSpinner vacPercentSpinner;
		SpinnerNumberModel vacPercentModel;
		JTextField nameField;
		/**
		 * Cleared after the first focus gain, so select-all happens once per proxy rather than on
		 * every focus.
		 */
		private boolean firstTime = true;
		/**
		 * True for the duration of updateProxy; stateChanged checks it to ignore events raised by
		 * the refresh itself.
		 */
		private boolean updating;

		public JComponent getComponent()
		{
			return this;
		}

		/**
		 * The first call lays the panel out vertically, adds a label and text field row, then a
		 * settings box whose title is localized and which holds only vertical glue. Every call,
		 * including the first, then loads settingName into the field.
		 */
		public void updateProxy(Object title)
		{
			updating = true;
			if (!this.constructed)
			{
				this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				this.setOpaque(false);
				JLabel nameLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("oapg")));
				nameField = new JTextField();
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);

				JPanel namePanel = new JPanel();
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel);
				namePanel.add(Box.createHorizontalStrut(5));
				namePanel.add(nameField);

				JPanel settingsPanel = new JPanel();
				settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
				Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				settingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(getString(Roland10mmRegistrationMark.A_B_C_D("tewxnlbu"))),
						emptyBorder));
				settingsPanel.add(Box.createVerticalGlue());

				this.add(namePanel, Roland10mmRegistrationMark.A_B_C_D("Ooqxm"));
				this.add(settingsPanel, Roland10mmRegistrationMark.A_B_C_D("Demxbx"));

				this.constructed = true;
			}
			// setText fires document events on the field, so LabelListener copies this same text
			// back into settingName during the refresh.
			nameField.setText(settingName);
			updating = false;
		}

		/**
		 * Selecting all on the first focus lets the user overwrite the default name by typing.
		 */
		public void focusGained(FocusEvent e)
		{
			if (firstTime)
			{
				nameField.selectAll();
				firstTime = false;
			}
		}

		public void focusLost(FocusEvent e)
		{
		}

		public void actionPerformed(ActionEvent e)
		{
		}

		/**
		 * Returns early during updateProxy; outside an update it currently does nothing further.
		 */
		public void stateChanged(ChangeEvent arg0)
		{
			if (updating)
				return;
		}

		/**
		 * Each of the three document callbacks copies the whole field text into the outer
		 * settingName, so the stored name tracks every keystroke. This bypasses setName, so no
		 * message is queued and the proxies are not refreshed.
		 */
		private class LabelListener implements DocumentListener
		{

			public void insertUpdate(DocumentEvent arg0)
			{
				RolandGRCutJobSetting.this.settingName = nameField.getText();
			}

			public void removeUpdate(DocumentEvent arg0)
			{
				RolandGRCutJobSetting.this.settingName = nameField.getText();
			}

			public void changedUpdate(DocumentEvent arg0)
			{
				RolandGRCutJobSetting.this.settingName = nameField.getText();
			}
		}

		/**
		 * Builds a lowered etched line titled with the given text, padded inside by 5 pixels on
		 * every side.
		 */
		private Border getTitledBorder(String title)
		{
			Border topBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
			Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			Border border = BorderFactory.createCompoundBorder(new TitledBorder(topBorder, title), emptyBorder);
			return border;
		}
	}
}
