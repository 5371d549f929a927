/*
 * Admin tab for cutter settings: it shows the cutter management view supplied by CutProvider and
 * edits three stored settings, the two flags behind the check boxes and the cut path prefix text.
 * load() reads the settings into backing fields and snapshots the current cutter collection, and
 * the constructor calls it first so the controls start from those values. save() writes back only
 * the settings whose control differs from its backing field. It also reports an update when a
 * setting changed or the cutter collection differs from the snapshot. revert() copies the backing
 * values back into the controls, reload() rebuilds the device view, and the prefix button opens
 * EditCutPathPrefixesDialog and copies its joined result into the text field.
 */
package onyx.preflight.admin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import onyx.core.admin.AdminTab;
import onyx.core.admin.TabState;
import onyx.core.cutter.CutProvider;
import onyx.core.cutter.ICutter;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.security.Definitions;
import onyx.framework.security.OnyxSecurityManager;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ImageUtil;
import onyx.preflight.PreflightApp$1;

@LanguageResourceKey("preflight/admin")
public class CuttersTab
    implements AdminTab, ActionListener
{
    private JPanel                mainPanel;
    private boolean               initialized      = false; 
    private JPanel                devicePanel;
    private JCheckBox             cutToCutServerCheckBox;
    private JCheckBox             sortCutPathsCheckBox;
    private JTextField            cutPathPrefixField;
    private JButton               editCutPathPrefixesBtn;
    
    // backing values for reverting:
    private boolean               cutToCutServer;
    private boolean               sortCutPaths;
    private String                cutPathPrefix;
    /**
     * Snapshot of the cutters, taken by load(), revert() and reload(); save() compares the live
     * collection against it to decide whether an update is needed.
     */
    Collection<ICutter>           cutters;
    
    
    public CuttersTab()
    {
        // Must run before any control is built, because the check boxes and the prefix field are
        // initialised from the backing fields that load() fills.
        load();
        
        // One empty border serves as the outer padding of the tab and as the inner spacing inside
        // both titled boxes.
        final Border spaceBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        TitledBorder deviceBorder = BorderFactory.createTitledBorder(getString(PreflightApp$1.A_B_C_D("")));
        TitledBorder configBorder = BorderFactory.createTitledBorder(getString(PreflightApp$1.A_B_C_D("")));
        CompoundBorder deviceCompoundBorder = BorderFactory.createCompoundBorder(deviceBorder, spaceBorder);
        CompoundBorder configCompoundBorder = BorderFactory.createCompoundBorder(configBorder, spaceBorder);

        mainPanel = new JPanel(new StackedBorderLayout());
        mainPanel.setBorder(spaceBorder);

        devicePanel = new JPanel();
        devicePanel.setBorder(deviceCompoundBorder);
        devicePanel.setLayout(new BoxLayout(devicePanel, BoxLayout.Y_AXIS));
        // Fills the device box straight away; reload() calls the same method later to replace its
        // contents.
        updateDevicePanel();

        JPanel configPanel = new JPanel(new StackedBorderLayout());
        configPanel.setBorder(configCompoundBorder);
        if (!initialized)
        {
            sortCutPathsCheckBox = new JCheckBox(getString(PreflightApp$1.A_B_C_D("")));
            sortCutPathsCheckBox.setFocusable(false);
            sortCutPathsCheckBox.setSelected(sortCutPaths);
            cutToCutServerCheckBox = new JCheckBox(getString(PreflightApp$1.A_B_C_D("")));
            cutToCutServerCheckBox.setFocusable(false);
            cutToCutServerCheckBox.setSelected(cutToCutServer);
        }
        
        JPanel cutPrefixPanel = new JPanel();
        cutPrefixPanel.setLayout(new StackedBorderLayout(5, 5));

        JLabel cutPrefixLabel = new JLabel(getString(PreflightApp$1.A_B_C_D("")));
        if (!initialized)
        {
            cutPathPrefixField = new JTextField(30);
            cutPathPrefixField.setText(cutPathPrefix);
            // Pins the field to its preferred width and minimum height through all four size
            // settings, so the stacked layout cannot stretch it taller when the panel grows.
            Dimension d = cutPathPrefixField.getPreferredSize();
            d.height = cutPathPrefixField.getMinimumSize().height;
            cutPathPrefixField.setSize(d);
            cutPathPrefixField.setPreferredSize(d);
            cutPathPrefixField.setMaximumSize(d);
            cutPathPrefixField.setMinimumSize(d);

            editCutPathPrefixesBtn = new JButton();
            editCutPathPrefixesBtn.setIcon(ImageUtil.createImageIcon(getClass(), PreflightApp$1.A_B_C_D("")));
            editCutPathPrefixesBtn.setFocusable(false);
            d = editCutPathPrefixesBtn.getPreferredSize();
            // Makes the button two pixels taller than the text field so the two line up; for
            // example, a 20-pixel field gives a 22-pixel button.
            d.height = cutPathPrefixField.getPreferredSize().height + 2;
            editCutPathPrefixesBtn.setPreferredSize(d);
            // The tab handles the click itself, in actionPerformed.
            editCutPathPrefixesBtn.addActionListener(this);
        }
        cutPrefixPanel.add(cutPrefixLabel, PreflightApp$1.A_B_C_D(""));
        cutPrefixPanel.add(cutPathPrefixField, PreflightApp$1.A_B_C_D(""));
        cutPrefixPanel.add(editCutPathPrefixesBtn, PreflightApp$1.A_B_C_D(""));
        
        // Add everything to the panel stack.
        configPanel.add(sortCutPathsCheckBox, PreflightApp$1.A_B_C_D(""));
        // The cut-server check box is shown only when the security provider supports this layout
        // feature. When it is hidden it still exists, and save() still compares it with the stored
        // value.
        if (OnyxSecurityManager.getProvider().isLayoutFeatureSupported(
                Definitions.LayoutFeature.LAYOUTFEATURE_CUT_TO_CUTSERVER))
        {
            configPanel.add(cutToCutServerCheckBox, PreflightApp$1.A_B_C_D(""));
        }
        configPanel.add(Box.createVerticalStrut(5), PreflightApp$1.A_B_C_D(""));
        configPanel.add(cutPrefixPanel, PreflightApp$1.A_B_C_D(""));
        
        mainPanel.add(devicePanel, PreflightApp$1.A_B_C_D(""));
        mainPanel.add(configPanel, PreflightApp$1.A_B_C_D(""));
    }

    /**
     * Replaces the device box contents with a fresh management proxy from CutProvider. validate
     * and repaint are needed because the children change after the panel may already be on screen.
     */
    private void updateDevicePanel()
    {
        devicePanel.removeAll();
        devicePanel.add(
                CutProvider.getInstance().createProxy(CutProvider.MANAGEMENT_UI, UIType.UI_NORMAL));
        devicePanel.validate();
        devicePanel.repaint();
    }
    
    private String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(getClass(), key);
    }

    /**
     * A setting's key, or the text a set flag is stored as: an empty one is read as unset and the
     * plain name takes its place, so the three settings do not fall on one
     * key and a flag stored as Boolean.toString(true) reads back as set.
     */
    private static String ifEmpty(String hidden, String plain)
    {
        return hidden.length() > 0 ? hidden : plain;
    }
    
    public String getName()
    {
        return getString(PreflightApp$1.A_B_C_D(""));
    }

    public ImageIcon getImageIcon()
    {
        return ImageUtil.createImageIcon(getClass(), PreflightApp$1.A_B_C_D(""));
    }

    public JComponent getUI()
    {
        return mainPanel;
    }

    /**
     * Each setting is written only when its control differs from the backing field, and the field
     * is updated first so a later revert() restores the saved value. needsRestart is never set
     * here, so the returned state never asks for a restart.
     */
    public TabState save()
    {
        boolean needsRestart = false;
        boolean needsUpdate = false;

        if (sortCutPaths != sortCutPathsCheckBox.isSelected())
        {
            sortCutPaths = sortCutPathsCheckBox.isSelected();
        	OnyxApp.setProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "sortCutPaths"), Boolean.toString(sortCutPaths));
        	needsUpdate = true;
        }
        if (!cutPathPrefix.equals(cutPathPrefixField.getText()))
        {
        	cutPathPrefix = cutPathPrefixField.getText();
        	OnyxApp.setProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "cutPathPrefix"), cutPathPrefix);
        	needsUpdate = true;
        }
        if (cutToCutServer != cutToCutServerCheckBox.isSelected())
        {
            cutToCutServer = cutToCutServerCheckBox.isSelected();
            OnyxApp.setProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "cutToCutServer"), Boolean.toString(cutToCutServer));
            needsUpdate = true;
        }
        // With different sizes an update is needed. With equal sizes, each current cutter must
        // equal, by equals(), some entry in the snapshot; the first one that does not sets
        // needsUpdate and ends the scan. For example, a snapshot {A,B} against a current {A,C} has
        // equal sizes, but C finds no match, so an update is reported.
        final Collection<ICutter> nc = CutProvider.getInstance().getAllCutters();
        if (nc.size() == cutters.size())
        {
            for (ICutter c : nc)
            {
                boolean found = false;
                for (ICutter oc : cutters)
                {
                    if (c.equals(oc))
                    {
                        found = true;
                    }
                }
                if (!found)
                {
                    needsUpdate = true;
                    break;
                }
            }
        }
        else
        {
            needsUpdate = true;
        }

        return new TabState(needsUpdate, needsRestart);
    }

    public void load()
    {
        // Each setting is read under its key with a default value. A flag counts as set only when
        // the stored text matches the set text from ifEmpty, ignoring case; any other text leaves
        // it unset.
        cutPathPrefix = OnyxApp.getProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "cutPathPrefix"), PreflightApp$1.A_B_C_D(""));
        sortCutPaths = OnyxApp.getProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "sortCutPaths"), PreflightApp$1.A_B_C_D("")).equalsIgnoreCase(ifEmpty(PreflightApp$1.A_B_C_D(""), Boolean.toString(true)));
        cutToCutServer = OnyxApp.getProperty(ifEmpty(PreflightApp$1.A_B_C_D(""), "cutToCutServer"), PreflightApp$1.A_B_C_D("")).equalsIgnoreCase(ifEmpty(PreflightApp$1.A_B_C_D(""), Boolean.toString(true)));
        // remember the current cutters to detect changes on save.
        cutters = CutProvider.getInstance().getAllCutters();
    }

    /**
     * Discards unsaved edits by copying the backing fields into the controls. It retakes the
     * cutter snapshot so the next save() compares against the cutters as they are now.
     */
    public void revert()
    {
        cutToCutServerCheckBox.setSelected(cutToCutServer);
        sortCutPathsCheckBox.setSelected(sortCutPaths);
        cutPathPrefixField.setText(cutPathPrefix);
        cutters = CutProvider.getInstance().getAllCutters();
    }

    /**
     * Rebuilds the device view and retakes the cutter snapshot, so changes made through the
     * management view are not reported again by save().
     */
    public void reload()
    {
        updateDevicePanel();
        cutters = CutProvider.getInstance().getAllCutters();
    }

    /**
     * Nothing on this tab depends on units or precision, so this is a no-op.
     */
    public void updateUnitsAndPrecision(boolean isMetric, int precision)
    {
    }

    
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(editCutPathPrefixesBtn))
        {
            // The dialog starts from the field's current text, not the saved prefix, so unsaved
            // edits carry over. On OK the field gets the rejoined string; otherwise it is left as
            // is, and nothing is stored until save().
            EditCutPathPrefixesDialog dlg = new EditCutPathPrefixesDialog(editCutPathPrefixesBtn, cutPathPrefixField.getText());
            // Fixed 400 by 400 pixel size, set before the dialog is shown.
            dlg.setSize(new Dimension(400, 400));

            dlg.showDialog(true);
            // okPressed() is read as soon as showDialog returns; it is true only if the dialog's
            // accept() ran.
            if (dlg.okPressed())
            {
                String prefixString = dlg.getPrefixString();
                cutPathPrefixField.setText(prefixString);
            }
        }
    }
}
