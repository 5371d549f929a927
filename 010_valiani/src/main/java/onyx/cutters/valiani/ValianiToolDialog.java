/*
 * Dialog that edits eleven tool names held in a ValianiCutterSetting. setupUI lays out a
 * two-column grid: a header row, then one row per tool with a numbered label and a text field
 * pre-filled from setting.ToolList. actionPerformed copies all eleven fields back into
 * setting.ToolList before the base class handles the event, and accept only records that OK was
 * pressed. setting.ToolList must hold at least eleven entries when the dialog is built.
 */
package onyx.cutters.valiani;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.ui.BasicDialog;
import onyx.framework.utils.LayoutUtil;

public class ValianiToolDialog extends BasicDialog implements ChangeListener {

	private ValianiCutterSetting setting;
	private JPanel content;
	/**
	 * Fixed at eleven fields, matching the loop bounds in setupUI and actionPerformed.
	 */
	JTextField[] ToolNameEdit = new JTextField[11];
	private int LastRow;
	private boolean okPressed = false;

	public ValianiToolDialog(Component parent, boolean root,
			ValianiCutterSetting _setting) {
		super(parent, root);
		setting = _setting;
		LastRow = 0;

		setupUI();
	}

	/**
	 * This function sets up all of the labels and text boxes on the Tool Menu
	 * dialog to the proper values and text boxes.
	 */
	private void setupUI() {
		this.setTitle(ToolFileValianiXMLParser.ToolFileParseCancelledException
				.A_B_C_D(""));

		// Create Tool labels
		JLabel[] toolNum = new JLabel[11];
		for (int i = 0; i < 11; i++) {
			toolNum[i] = new JLabel(
					ToolFileValianiXMLParser.ToolFileParseCancelledException
							.A_B_C_D("")
							+ (i + 1));
			toolNum[i].setAlignmentY(Component.CENTER_ALIGNMENT);
			// Reads ToolList[0..10]; a shorter list throws ArrayIndexOutOfBoundsException here.
			ToolNameEdit[i] = new JTextField(setting.ToolList[i]);
		}
		LastRow = 0;

		// Setup Configuration Panel for all of the labels and text fields.
		JLabel L_Tool = new JLabel(
				ToolFileValianiXMLParser.ToolFileParseCancelledException
						.A_B_C_D(""));
		JPanel toolsPanel = new JPanel();
		toolsPanel.setLayout(new SpringLayout());
		toolsPanel.add(Box.createHorizontalStrut(10));
		toolsPanel.add(L_Tool);
		// The strut and header fill the first row, and each tool adds one label-field pair, giving
		// the 12 by 2 grid that makeCompactGrid expects; adding or removing cells means changing
		// those counts.
		for (int i = 0; i < 11; i++) {
			toolsPanel.add(toolNum[i]);
			toolsPanel.add(ToolNameEdit[i]);

		}
		LayoutUtil.makeCompactGrid(toolsPanel, 12, 2, 5, 5, 3, 3);

		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new BoxLayout(helpPanel, BoxLayout.X_AXIS));
		helpPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		helpPanel.setOpaque(false);
		helpPanel.add(Box.createHorizontalStrut(20));

		content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setOpaque(false);
		content.add(Box.createVerticalStrut(10));
		content.add(helpPanel);
		content.add(Box.createVerticalStrut(10));
		content.add(toolsPanel);
		setView(content);

		setAcceptVisible(true);
	}

	/**
	 * Sets the tool names back into the setting object.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Names are copied back for any action event the dialog receives, before the base class
		// handles it.
		for (int i = 0; i < 11; i++) {
			setting.ToolList[i] = ToolNameEdit[i].getText();
		}
		super.actionPerformed(e);
	}

	public void stateChanged(ChangeEvent e) {
	}

	private Border getTitledBorder(String title) {
		return BorderFactory.createCompoundBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	@Override
	public void accept() {
		// Only sets the flag; the names were already written back in actionPerformed.
		okPressed = true;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void help() {
	}

	@Override
	public boolean okPressed() {
		return okPressed;
	}
}
