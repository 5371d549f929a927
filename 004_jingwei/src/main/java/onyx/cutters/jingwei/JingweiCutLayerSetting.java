/*
 * Holds one layer-level setting for this cutter: a name plus the rotate180 and useRailFiducials
 * flags, with a Swing panel that edits them. createProxy registers a ConfigurationProxy with
 * proxyManager. updateProxy builds that panel on its first call and, on every call, copies the
 * fields into the widgets. Edits flow back the other way: a check box click writes its flag and
 * refreshes every proxy, while typing in the name field writes settingName directly.
 * setForceConstraints first offers itself to activeDelegate and refreshes proxies only when the
 * call is not queued.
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

public class JingweiCutLayerSetting extends AbstractCutterSetting {

	/**
	 * Mirrored by rotate180Check in the panel and written back when that box is clicked; starts
	 * false.
	 */
	public boolean rotate180;

	/**
	 * Mirrored by railFiducialsCheck and written back when that box is clicked; starts false.
	 */
	public boolean useRailFiducials;

	public JingweiCutLayerSetting() {
		initTransients();

		settingName = AmeidaCutJobSetting$1.A_B_C_D("");
		rotate180 = false;
		useRailFiducials = false;
	}

	/**
	 * If activeDelegate.queueActiveMethod takes the message, this call returns at once and the
	 * message's performAction calls this method again with the same three values; otherwise
	 * attached proxies are refreshed.
	 */
	public void setForceConstraints(final int min, final int max, final int wMax) {
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {

			public void performAction() {
				setForceConstraints(min, max, wMax);
			}
		}))
			return;
		proxyManager.updateProxies();
	}

	private void setAcceleration(final int value) {
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {

			public void performAction() {
				setAcceleration(value);
			}
		}))
			return;
		proxyManager.updateProxies();
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		// Unlike the name field's listener, this path also refreshes proxies, so open panels show
		// the new name.
		this.settingName = name;
		proxyManager.updateProxies();
	}

	public JComponent createProxy(UIProperty property, UIType uiType) {
		// Each call builds a fresh panel and adds it to proxyManager, so several panels can edit
		// the same setting.
		return proxyManager.addProxy(new ConfigurationProxy());
	}

	private class ConfigurationProxy extends JPanel implements IVisualProxy,
			FocusListener, ActionListener, ChangeListener {

		/**
		 * Lets updateProxy build the widgets on its first call only.
		 */
		private boolean constructed = false;

		/**
		 * True while updateProxy pushes field values into widgets; stateChanged checks it to
		 * ignore events caused by that push.
		 */
		private boolean updating = false;

		private JTextField nameField;

		/**
		 * Makes focusGained select the whole name only the first time the field gets focus.
		 */
		private boolean firstTime = true;

		private JLabel rotate180Label;

		private JCheckBox rotate180Check;

		private JLabel railFiducialsLabel;

		private JCheckBox railFiducialsCheck;

		public JComponent getComponent() {
			return this;
		}

		public void updateProxy(Object data) {
			updating = true;

			// The widgets are created on the first refresh, not in a constructor, so the check
			// boxes are null until then; the null checks in actionPerformed allow for that.
			if (!constructed) {
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				this.setOpaque(false);

				// Name
				nameField = new JTextField();
				// Every edit is copied straight into settingName with no proxy refresh, so other
				// open panels show the new name only at their next refresh.
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);

				JLabel nameLabel = new JLabel(JingweiCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("")));

				JPanel labelPanel = new JPanel();
				labelPanel.setOpaque(false);
				labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
				labelPanel.add(nameLabel, AmeidaCutJobSetting$1.A_B_C_D(""));
				labelPanel.add(nameField, AmeidaCutJobSetting$1.A_B_C_D(""));
				add(labelPanel);

				JPanel rotatePanel = new JPanel();
				rotatePanel.setLayout(new SpringLayout());
				rotatePanel.setOpaque(false);
				
				railFiducialsLabel = new JLabel(AmeidaCutJobSetting$1.A_B_C_D(""));
				railFiducialsCheck = new JCheckBox();
				railFiducialsCheck.addActionListener(this);
				rotatePanel.add(railFiducialsCheck);
				rotatePanel.add(railFiducialsLabel);
				railFiducialsCheck.setSelected(useRailFiducials);
				
				rotate180Label = new JLabel(JingweiCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("")));
				rotate180Check = new JCheckBox();
				rotate180Check.addActionListener(this);
				rotatePanel.add(rotate180Check);
				rotatePanel.add(rotate180Label);
				rotate180Check.setSelected(rotate180);

				
				// Two rows of two cells, filled in the order added: the rail fiducials box and its
				// label, then the rotate box and its label.
				LayoutUtil.makeCompactGrid(rotatePanel, 2, 2, // rows, cols
						5, 5, // initX, initY
						3, 3);// xPad, yPad
				add(Box.createVerticalStrut(5));
				add(rotatePanel);
				add(Box.createVerticalStrut(5));
				

				constructed = true;
			}
			// setText fires LabelListener, which writes the same text back into settingName, so
			// the refresh leaves the name unchanged.
			nameField.setText(settingName);
			// setSelected does not fire action events, so refreshing the boxes does not re-enter
			// actionPerformed.
			railFiducialsCheck.setSelected(useRailFiducials);
			rotate180Check.setSelected(rotate180);

			updating = false;
		}

		public void stateChanged(ChangeEvent e) {
			if (updating)
				return;
		}

		public void actionPerformed(ActionEvent e) {
			// The event source picks which flag to set; each click then triggers a full refresh so
			// every open panel shows the change.
			if (e.getSource() == rotate180Check && rotate180Check != null) {
				rotate180 = rotate180Check.isSelected();
			}
			
			if (e.getSource() == railFiducialsCheck && railFiducialsCheck != null) {
				useRailFiducials = railFiducialsCheck.isSelected();
			}
			proxyManager.updateProxies();
		}

		public void focusGained(FocusEvent e) {
			// Selecting all text on first focus lets the user replace the initial name by typing.
			if (e.getSource() == nameField && firstTime) {
				nameField.selectAll();
				firstTime = false;
			}
		}

		public void focusLost(FocusEvent e) {
		}

		private Border getTitledBorder(String title) {
			return BorderFactory.createCompoundBorder(new TitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					title), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}

		private class LabelListener implements DocumentListener {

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
	}
}
