/*
 * Keeps a per-layer setting for the Elitron cutter, made of a name and the index of a chosen tool,
 * and edits it through a Swing panel. As with the job setting, createProxy registers a panel whose
 * updateProxy builds its widgets on the first call and then refreshes the name field. On that
 * first build the panel parses a tool-definition file in a folder derived from a system property
 * and fills a combo box with eleven entries. Picking one stores its zero-based index in
 * toolSelected, and ElitronCutterDriver later uses that index on the same parsed list.
 */
package onyx.cutters.elitron;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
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
import onyx.cutters.icut.MediaMatchZCCParser;
import onyx.cutters.icut.ZCCMediaMatch;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

public class ElitronCutLayerSetting extends AbstractCutterSetting
{
	/**
	 * Zero-based index into the tool list. As an int field it defaults to 0, so the first tool is
	 * preselected. The driver writes toolSelected+1, so index 0 appears as tool 1.
	 */
	public int toolSelected;
	/**
	 * Built once at class load from a system property and fixed segments, joined with the platform
	 * separator. The tool file and the media match file both sit beneath it. If the property is
	 * unset, string concatenation puts the text null in as the first segment.
	 */
	private static final String ROOT_DATA_STORE = System.getProperty(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("vshr+bpv"))+ File.separator + CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("/0") + File.separator +
		CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Tewxnlbu"); 
	private static final String APP_DATA_STORE = "CutServerAppData";

	public ElitronCutLayerSetting()
	{
		super.initTransients();
		// Uses the same default-name key as ElitronCutJobSetting.
		super.settingName = CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Eeecrjs");
	}

	@Override
	public void setName(String settingName)
	{
		// Refreshes every registered panel so each name field shows the new value.
		super.settingName = settingName;
		super.proxyManager.updateProxies();
	}

	@Override
	public JComponent createProxy(UIProperty key, UIType mode)
	{
		ConfigurationProxy configurationProxy = new ConfigurationProxy();
		return super.proxyManager.addProxy(configurationProxy);
	}

	private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener, ChangeListener
	{
		private boolean constructed = false;
		private boolean updating = false;
		// String array to store the tool list 
		private String[] ToolList; 
		private JTextField nameField;
		private boolean firstTime = true;
		/**
		 * Holds the eleven tool entries; its selected index is mirrored into toolSelected.
		 */
		private JComboBox toolCombo;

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
			
			// Widgets and the parsed tool list are built only once per panel, so later edits to
			// the tool file are not seen by an open panel.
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

				// The file path is ROOT_DATA_STORE followed by a separator and fixed segments; the
				// driver parses the same path.
				ToolFileElitronXMLParser toolParser = new ToolFileElitronXMLParser(null);
				ToolList = toolParser.parse(new String(ElitronCutLayerSetting.ROOT_DATA_STORE +
										CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]") +
										CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("DuwQbxqc{I{|Im{o") +
										CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]Eokqxjj]gfh\u0080$wc}")));

				// A list the parser rejects leaves the tools undefined, as a missing file does.
				if (ToolList == null)
				{
					// All eleven slots are null here, so each combo item below falls back to its
					// number, 1 to 11.
					ToolList = new String[11];
				}

				JLabel toolLabel = new JLabel(CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Uonp"));

				toolCombo = new JComboBox();
				toolCombo.setEditable(false);
				
				// Reads indexes 0 to 10, so the parsed list must hold at least 11 entries. Any
				// further entries are not offered. A tool the file does not define is offered by its number,
				// since a null item cannot be selected and would set toolSelected to -1.
				for (int i = 0; i < 11; i++) 
				{	
					// For example, a null entry at index 3 becomes the item "4", which matches the
					// tool+1 number the driver writes for that index.
					toolCombo.addItem(ToolList[i] != null ? ToolList[i] : Integer.toString(i + 1));			
				}
			
				// JComboBox throws IllegalArgumentException for an index below -1 or not less than
				// the item count, so toolSelected must lie between 0 and 10.
				toolCombo.setSelectedIndex(toolSelected);
			
				// The listener is attached after the initial selection, so that programmatic
				// selection does not write back into toolSelected.
				toolCombo.addActionListener(this);
				
				JPanel toolPanel = new JPanel();
				toolPanel.setLayout(new BoxLayout (toolPanel, BoxLayout.X_AXIS));
				toolPanel.add(toolLabel);
				toolPanel.add(Box.createHorizontalStrut(5));
				toolPanel.add(toolCombo);
				toolPanel.add(Box.createHorizontalGlue());

				this.add(Box.createVerticalStrut(5));
				this.add(toolPanel);
				this.add(Box.createVerticalStrut(5));
				constructed = true;
			}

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

			if (source == toolCombo)
			{
				// getSelectedIndex returns 0 to 10 here because every slot holds a non-null item.
				toolSelected = toolCombo.getSelectedIndex();
				return;
			}

		}

		public void focusGained(FocusEvent event)
		{
			Object source = event.getSource();
			// Selecting the whole default name on first focus lets the user replace it by typing.
			if (source == nameField && firstTime)
			{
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
		// Reads MediaMatch ZCC file
        public ZCCMediaMatch readMediaMatch() {
        	// The file sits in the same folder as the tool list. Each call parses it again and
        	// returns whatever the parser yields for that path.
        	String mediaMatchFile = new String(ROOT_DATA_STORE +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]") +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("DuwQbxqc{I{|Im{o") +
								CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("]\\BAjesea(sga"));
                
            ZCCMediaMatch mediamatch = new MediaMatchZCCParser(null).parse(mediaMatchFile);
            
            return mediamatch;
        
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
