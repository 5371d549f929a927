/*
 * Holds the device-level settings: a setting name, the rotate180 flag that the driver reads in
 * open, and a tool-name list. createProxy registers a ConfigurationProxy with the proxy manager.
 * Each updateProxy call re-parses the tool file into ToolList and falls back to eleven fixed names
 * when it gets nothing; the controls are built only on the first call. The check box writes
 * rotate180 straight into the outer setting, and the Tools button opens a ValianiToolDialog that
 * writes edited names back into ToolList.
 */
package onyx.cutters.valiani;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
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

public class ValianiCutterSetting extends AbstractCutterSetting {

	private static final String ROOT_DATA_STORE = System.getProperties()
			.getProperty(ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D(""))
			+ File.separator
			+ ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("") + File.separator
			+ ToolFileValianiXMLParser.ToolFileParseCancelledException
					.A_B_C_D("");
	private static final String APP_DATA_STORE = "";
	public boolean rotate180;
	/**
	 * Expected to hold eleven names, because ValianiToolDialog reads and writes indexes 0 to 10.
	 */
	public String[] ToolList;

	public ValianiCutterSetting() {
		super();
		this.initTransients();
		settingName = ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D("");
		rotate180 = false;
	}

	/**
	 * Refreshing the proxies after a rename lets every registered view show the new name.
	 */
	public void setName(String name) {
		this.settingName = name;
		proxyManager.updateProxies();
	}

	public JComponent createProxy(UIProperty proxyType, UIType cutUIType) {
		return proxyManager.addProxy(new ConfigurationProxy());
	}

	private class ConfigurationProxy extends JPanel implements IVisualProxy,
			FocusListener, ActionListener, ChangeListener {
		private boolean constructed = false, updating = false;
		private JTextField nameField;
		private boolean firstTime = true;
		private JLabel rotate180Label;
		private JCheckBox rotate180Check;
		private JButton toolsButton;

		private ConfigurationProxy() {
		}

		public JComponent getComponent() {
			return this;
		}

		/**
		 * updating stays true during the refresh so stateChanged returns early for events fired
		 * meanwhile.
		 */
		public void updateProxy(Object dataObject) {
			updating = true;

			ToolFileValianiXMLParser obj = new ToolFileValianiXMLParser(null);
			String filename = new String(ROOT_DATA_STORE
					+ ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D("")
					+ ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D("")
					+ ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D(""));
			// The list is re-read on every refresh, so names set through the dialog are replaced
			// by the file's contents the next time the proxy updates.
			ToolList = obj.parse(filename);
			if (ToolList == null) {
				// A fresh eleven-slot array has a null first slot, so the defaults below fill
				// every slot.
				ToolList = new String[11];
			}

			// Only slot 0 is tested: a parsed list with a non-null first entry is kept as parsed
			// and must itself hold eleven entries for the dialog.
			if (ToolList[0] == null) {
				ToolList[0] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[1] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[2] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[3] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[4] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[5] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[6] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[7] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[8] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[9] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
				ToolList[10] = ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D("");
			}

			// The guard adds the components once; later calls only reload the tool list and do not
			// resync the check box with rotate180.
			if (!constructed) {
				this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				this.setOpaque(false);
				JPanel tempPanel = new JPanel();
				tempPanel.setLayout(new SpringLayout());
				tempPanel.setOpaque(false);

				rotate180Label = new JLabel(
						ValianiCutter
								.getString(ToolFileValianiXMLParser.ToolFileParseCancelledException
										.A_B_C_D("")));
				rotate180Check = new JCheckBox();
				rotate180Check.addActionListener(this);
				tempPanel.add(rotate180Check);
				tempPanel.add(rotate180Label);

				rotate180Check.setSelected(ValianiCutterSetting.this.rotate180);
				// One row of two cells: the check box, then its label.
				LayoutUtil.makeCompactGrid(tempPanel, 1, 2, 5, 5, 3, 3);

				add(tempPanel);
				toolsButton = new JButton("Tools...");
				toolsButton.addActionListener(this);
				add(toolsButton);
				add(Box.createVerticalStrut(5));

				constructed = true;
			}

			updating = false;
		}

		public void stateChanged(ChangeEvent e) {
			if (this.updating) {
				return;
			}

		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == rotate180Check && rotate180Check != null) {
				ValianiCutterSetting.this.rotate180 = rotate180Check
						.isSelected();
			}
			if (e.getSource() == toolsButton) {
				// The dialog gets the outer setting so it can write the edited names into that
				// setting's ToolList.
				new ValianiToolDialog(this, true, ValianiCutterSetting.this).showDialog(true);
			}
		}

		public void focusGained(FocusEvent e) {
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

			}

			public void removeUpdate(DocumentEvent e) {

			}

			public void changedUpdate(DocumentEvent e) {

			}
		}
	}
}
