/*
 * Editor for the cut path prefix string: a fixed set of prefixes appears as two columns of check
 * boxes, and any other prefixes go in an editable list. The constructor splits the incoming string
 * on the separator, ticks each box whose label matches a piece exactly, and adds each unmatched
 * piece to the list. The add and delete buttons edit the list. A new entry is ignored when it is
 * empty, and rejected with a warning when it is already listed, equals a fixed prefix or contains
 * the separator. accept() records OK and disposes the dialog; the caller then reads
 * getPrefixString(), which joins the ticked boxes and then the list entries.
 */
package onyx.preflight.admin;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import onyx.framework.controls.dialogs.MessageDialog;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.BasicDialog;
import onyx.framework.utils.ImageUtil;
import onyx.preflight.PreflightApp$1;

@LanguageResourceKey("preflight/admin")
public class EditCutPathPrefixesDialog extends BasicDialog
    implements BasicDialog.DialogListener
{    
    /** Stands between the prefixes where the given separator is empty. */
    private static final String         SEPARATOR                   = ",";
    /**
     * Set only by accept(); cancel() leaves it false, so okPressed() tells the caller whether to
     * use getPrefixString().
     */
    private boolean                     okPressed                   = false;
    private JList                       prefixEditor;
    private JButton                     addButton;
    private JButton                     deleteButton;
    /**
     * Check boxes in prefixList order, filled once by createUI; both the constructor's matching
     * and getPrefixString walk them in this order.
     */
    private ArrayList<JCheckBox>        prefixCheckBoxList          = new ArrayList<JCheckBox>();
    /**
     * Holds the custom prefixes shown by the JList; getPrefixString appends its entries after the
     * ticked boxes, in list order.
     */
    private DefaultListModel            listModel;
    /**
     * Thirteen fixed prefixes, each shown as one check box; the add button also rejects any custom
     * entry equal to one of them.
     */
    private String                      prefixList[]                =
{ 
        PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""),
        PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""),
        PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""),
        PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""), PreflightApp$1.A_B_C_D(""),
        PreflightApp$1.A_B_C_D("")
};

    /**
     * 
     * @param owner the component the dialog belongs to
     * @param prefixes the current prefixes joined by the separator. A null or empty value is allowed.
     */
    public EditCutPathPrefixesDialog(JComponent owner, String prefixes)
    {
        super(owner, true);
    
        // Registers this object, which implements BasicDialog.DialogListener, as the dialog's own
        // listener for accept, cancel and help.
        this.setListener(this);
        this.setTitle(getString(PreflightApp$1.A_B_C_D("")));
        this.setView(createUI(prefixes));
        this.setAcceptVisible(true);
        this.setCancelVisible(true);
        this.setResizable(true);
        // With this off, accept() and cancel() call dispose() themselves, and accept() records OK
        // first.
        this.setDisposeOnAction(false);
    }

    private JComponent createUI(String prefixes)
    {
        // overall panel for this dialog
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.setLayout(new StackedBorderLayout());
        
        // information label at the top of the dialog
        JLabel dummy = new JLabel();
        // A read-only, non-opaque, word-wrapped text area takes a plain JLabel's font and colour,
        // so the long help text wraps but still reads like a label.
        JTextArea textArea = new JTextArea(getString(PreflightApp$1.A_B_C_D("")));
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setFont(dummy.getFont());
        textArea.setEditable(false);
        textArea.setForeground(dummy.getForeground());
        textArea.setOpaque(false);
        
        panel.add(textArea, PreflightApp$1.A_B_C_D(""));
        panel.add(Box.createVerticalStrut(8), PreflightApp$1.A_B_C_D(""));
        
        // internal panel to layout the prefix JCheckBoxes in two columns
        JPanel panelCheckBox = new JPanel();
        // Zero rows with two columns lets GridLayout add rows as needed: thirteen boxes fill seven
        // rows, and the last row holds one box.
        panelCheckBox.setLayout(new GridLayout(0, 2));
        
        for(String p : prefixList)
        {
            JCheckBox cb = new JCheckBox(p);
            prefixCheckBoxList.add(cb);
            // Box clicks reach actionPerformed, which passes any source other than the add and
            // delete buttons on to the superclass.
            cb.addActionListener(this);
            panelCheckBox.add(cb);
        }            
        
        panel.add(panelCheckBox, PreflightApp$1.A_B_C_D(""));
        panel.add(Box.createVerticalStrut(8), PreflightApp$1.A_B_C_D(""));
        
        // custom prefix label
        panel.add(new JLabel(getString(PreflightApp$1.A_B_C_D(""))), PreflightApp$1.A_B_C_D(""));
        
        // editable list box to manage the custom prefixes        
        listModel = new DefaultListModel();
        prefixEditor = new JList();
        prefixEditor.setModel(listModel);
        // Single selection means the delete button always removes exactly the row at
        // getSelectedIndex.
        prefixEditor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        prefixEditor.setLayoutOrientation(JList.VERTICAL);
        JScrollPane listScroller = new JScrollPane(prefixEditor);
        
        prefixEditor.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Events fired while the selection is still adjusting are ignored. Delete is
                // enabled exactly while a row is selected, which is why it starts disabled.
                if(e.getValueIsAdjusting())
                    return;
                
                ListSelectionModel lm = (ListSelectionModel) e.getSource();
                boolean isItemSelected = ! lm.isSelectionEmpty();
                deleteButton.setEnabled(isItemSelected);                
            }
        });
        
        addButton = new JButton();
        addButton.setIcon(ImageUtil.createImageIcon(getClass(), PreflightApp$1.A_B_C_D("")));
        addButton.addActionListener(this);
        
        deleteButton = new JButton();
        deleteButton.setEnabled(false);        
        deleteButton.setIcon(ImageUtil.createImageIcon(getClass(), PreflightApp$1.A_B_C_D("")));
        deleteButton.addActionListener(this);
        
        JPanel buttons = new JPanel(new StackedBorderLayout(5, 5));
        buttons.add(addButton, PreflightApp$1.A_B_C_D(""));
        buttons.add(deleteButton, PreflightApp$1.A_B_C_D(""));
        
        JPanel bottomPane = new JPanel(new StackedBorderLayout(5, 5));
        bottomPane.add(listScroller, PreflightApp$1.A_B_C_D(""));
        bottomPane.add(buttons, PreflightApp$1.A_B_C_D(""));
        
        panel.add(bottomPane, PreflightApp$1.A_B_C_D(""));
        
        // initialize the values of each checkbox and load the custom prefix list
        if(prefixes != null && prefixes.length() > 0)
        {
            // split treats the separator as a regular expression and drops trailing empty pieces.
            // Matching uses compareTo, so it is exact and case-sensitive: a piece equal to a box
            // label ticks that box, and any other piece goes to the list. This path does not run
            // the duplicate check that the add button applies.
            String[] ps = prefixes.split(separator(PreflightApp$1.A_B_C_D("")));
            
            for(String pr : ps)
            {
                boolean found = false;
                
                for(JCheckBox ch : prefixCheckBoxList)
                {
                    if( pr.compareTo(ch.getText()) == 0)
                    {
                        ch.setSelected(true);
                        found = true;
                        break;
                    }
                }
                
                // check does not match means that this is a custom prefix so we should add it to the list box.
                if(!found)
                {
                    listModel.addElement(pr);
                }
            }
        }
        
        return panel;
    }

    /**
     * The first flag puts the separator only between items: ticked boxes come first, in prefixList
     * order, then the list entries. For example, ticked P and Q plus custom R give P, separator,
     * Q, separator, R. The returned order can therefore differ from the string passed to the
     * constructor, and with nothing ticked and an empty list the starting value is returned
     * unchanged.
     */
    public String getPrefixString()
    {
        String prefixString = PreflightApp$1.A_B_C_D("");
        boolean first = true;
        
        for(JCheckBox ch : prefixCheckBoxList)
        {
            if(ch.isSelected())
            {
                if(first)
                    first = false;
                else
                    prefixString += separator(PreflightApp$1.A_B_C_D(""));
                
                prefixString += ch.getText();
            }
        }
        
        for(int i = 0; i < listModel.getSize(); i++)
        {
            String customprefix = (String) listModel.getElementAt(i);
            
            if(first)
                first = false;
            else
                prefixString += separator(PreflightApp$1.A_B_C_D(""));
       
            prefixString += customprefix;            
        }
        
        return prefixString;
    }
    
    public boolean okPressed()
    {
        return okPressed;
    }

    /**
     * Sets okPressed before disposing, so the caller sees OK when it checks after showDialog.
     */
    public void accept()
    {
        okPressed = true;       
        this.dispose();        
    }
    
    /**
     * Disposes without touching okPressed, so the caller does not take the edited prefixes.
     */
    public void cancel()
    {
        this.dispose();    
    }
    
    /**
     * No help is offered; this listener call does nothing.
     */
    public void help()
    {        
    }

    private String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(getClass(), key);
    }

    /**
     * The separator between the prefixes: an empty one is read as unset and
     * SEPARATOR takes its place: an empty one would split the prefixes into single characters,
     * join them into one and refuse every custom prefix.
     */
    private static String separator(String hidden)
    {
        return hidden.length() > 0 ? hidden : SEPARATOR;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(addButton))
        {
            // showInputDialog returns null when the input box is cancelled; null and empty input
            // are ignored without a message.
            String result = JOptionPane.showInputDialog(getDialog(), getString(PreflightApp$1.A_B_C_D("")));
    
            if(result != null && result.length() > 0)
            {
                // Three checks follow, and each shows a warning and returns without adding: the
                // entry is already in the list, equals a fixed prefix, or contains the separator.
                boolean found = false;
                
                // check that we don't already have this custom prefix in our list box.
                for(int i = 0; i < listModel.getSize(); i++)
                {
                    String s = (String) listModel.getElementAt(i);
                
                    if(s.compareTo(result) == 0)
                    {
                        found = true;
                        break;
                    }
                }
                
                if(found)
                {
                    MessageDialog dlgMessage = new MessageDialog(addButton, 
                                                                 getString(PreflightApp$1.A_B_C_D("")),
                                                                 null, 
                                                                 JOptionPane.WARNING_MESSAGE, 
                                                                 true);
                    
                    dlgMessage.showDialog(true);
                    return;
                }
                
                // check that this prefix isn't the same as one of our static prefixes
                for(String s : prefixList)
                {
                    if(s.compareTo(result) == 0)
                    {
                        found = true;
                        break;
                    }                    
                }
                
                if(found)
                {
                    MessageDialog dlgMessage = new MessageDialog(addButton, 
                                                                 getString(PreflightApp$1.A_B_C_D("")),
                                                                 null, 
                                                                 JOptionPane.WARNING_MESSAGE, 
                                                                 true);
                    
                    dlgMessage.showDialog(true);
                    return;
                }
                
                // A prefix containing the separator would be split into several prefixes when the
                // joined string is loaded again.
                if(result.contains(separator(PreflightApp$1.A_B_C_D(""))))
                {
                    MessageDialog dlgMessage = new MessageDialog(addButton, 
                                                                 getString(PreflightApp$1.A_B_C_D("")),
                                                                 null, 
                                                                 JOptionPane.WARNING_MESSAGE, 
                                                                 true);
                    
                    dlgMessage.showDialog(true);
                    return;
                }
                
                listModel.addElement(result);
            }            
        }        
        else if (e.getSource().equals(deleteButton))
        {
            // An index of -1 means nothing is selected, a state in which the listener has left the
            // delete button disabled.
            int index = prefixEditor.getSelectedIndex();            
           
            if(index >= 0)
            {
                listModel.remove(index);
            }            
        }
        else
        { 
            // Check box clicks and any other sources go on to BasicDialog's own actionPerformed.
            super.actionPerformed(e);
        }
    }
}
