/*
 * Holds the per-layer options of a cut, a name and the selected tool index, and supplies a Swing
 * panel for editing them. createProxy registers a ConfigurationProxy with the inherited proxy
 * manager; its first updateProxy builds a name field and a tool combo box whose 11 entries come
 * from ToolFileValianiXMLParser reading a file under ROOT_DATA_STORE. Later updateProxy calls only
 * copy settingName into the field. Listeners write edits back: each text change sets settingName,
 * and a combo selection sets toolSelected to the chosen index, which lines up with the parser's
 * tool-number slots.
 */
package onyx.cutters.valiani;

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

/**
 * Represents a cut layer setting, which contains attributes for each cut layer.
 */
public class ValianiCutLayerSetting extends AbstractCutterSetting
{    
    /* Base folder of the data files read by the proxy. */
    private static final String ROOT_DATA_STORE;
	private static final String APP_DATA_STORE = "CutServerAppData";
	static
	{
		// Computed once at class load from a system property and two decodeString segments joined
		// by the platform's File.separator, so a later change to the property does not affect the
		// path.
		ROOT_DATA_STORE 
			= System.getProperty(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("vshr+bpv"))
					+ File.separator + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("/0") + File.separator + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Tewxnlbu");	    	
	} 
    
	/* Layer-specific */
	/* Tool number */
	public int toolSelected; 
	
    /**
     * toolSelected keeps Java's default of 0, so a new setting selects the first combo entry.
     */
    public ValianiCutLayerSetting()
    {
        this.initTransients();
        this.settingName = ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Eeecrjs");
    }

    public void setName(String name)
    {
        settingName = name;
        // Each registered proxy is refreshed, which rewrites its panel's name field.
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
         * Makes the widget build in updateProxy happen once per proxy.
         */
        private boolean constructed = false;
        private boolean updating = false;
        private JTextField nameField;
        private boolean firstTime = true;
        private JComboBox toolCombo;
        /**
         * Parsed tool names indexed by tool number; read only while filling the combo.
         */
        private String[] ToolList;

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
                temp.add(nameLabel, ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Xerx"));
                temp.add(nameField, ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Demxbx"));

                add(temp);

                temp = new JPanel();
                temp.setLayout(new SpringLayout());
                temp.setOpaque(false);
                
                // Now the tool combo
                ToolFileValianiXMLParser toolConfig = new ToolFileValianiXMLParser (null);
                
                // Load the tool names from the data store.
                ToolList = toolConfig.parse(new String(ROOT_DATA_STORE + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("]") + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("DuwQbxqc{I{|Im{o") + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("]Xdpneio]gfh\u0080$wc}")));
                
                // The parser above gets no worker, so its parse cannot be cancelled; a missing
                // file still yields 11 null slots and therefore 11 numbered items.
                JLabel toolLabel = new JLabel(ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("Uonp"));
                toolCombo = new JComboBox();
                toolCombo.setEditable(false);
                // Item i is tool number i, because the parser stores each name at its tool number.
                // A tool the file does not define is offered by its number, since a null item
                // cannot be selected and would set toolSelected to -1.
                for(int i=0 ; i<11 ; i++){
                	// For example, with slot 3 empty the fourth item reads 4.
                	toolCombo.addItem(ToolList[i] != null ? ToolList[i] : Integer.toString(i + 1));
                }
                // The selection is applied before the action listener is attached, so it does not
                // run actionPerformed; JComboBox throws IllegalArgumentException if toolSelected
                // is below -1 or above 10.
                toolCombo.setSelectedIndex(toolSelected);
                toolCombo.addActionListener(this);
                JPanel tool = new JPanel();
                tool.setLayout(new BoxLayout(tool, BoxLayout.X_AXIS));
                tool.add(toolLabel);
                tool.add(Box.createHorizontalStrut(5));
                tool.add(toolCombo);
                // Horizontal glue keeps the label and combo packed to the left as the panel
                // widens.
                tool.add(Box.createHorizontalGlue());

                add(Box.createVerticalStrut(5));
                add(tool);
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
                // Every edit copies the full field text into settingName.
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
        	if( e.getSource() == toolCombo )
        	{            		
        		// The index is stored directly as the tool number, matching the slot order the
        		// parser uses.
        		toolSelected = toolCombo.getSelectedIndex();
        		return;
            }
            return;
        }

        public void focusGained(FocusEvent e) {
            if(e.getSource().equals(nameField)) {
                if(firstTime) {
                    // Select-all happens on the first focus only, so just the first typing
                    // replaces the default name.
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
        
        public ZCCMediaMatch readMediaMatch()
        { 
    		// The path shares its first two decodeString segments with the tool file path and
    		// differs only in the last one.
    		String filename = new String(ROOT_DATA_STORE + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("]") + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("DuwQbxqc{I{|Im{o") + ToolFileValianiXMLParser.ToolFileParseCancelledException.decodeString("]\\BAjesea(sga"));
    		
        	MediaMatchZCCParser xmlParser = new MediaMatchZCCParser (null);
    		ZCCMediaMatch mediaMatch = xmlParser.parse(filename);
    		return mediaMatch;
        }
    }
}
