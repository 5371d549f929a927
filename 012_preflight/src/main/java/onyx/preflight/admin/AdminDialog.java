package onyx.preflight.admin;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import onyx.core.admin.AdminTab;
import onyx.framework.ui.BasicDialog;
import onyx.framework.ui.OnyxApp;

/**
 * The program's settings window: each AdminTab under its name and icon. OK saves every tab,
 * reloads those whose state asks for it and commits the settings; Cancel (or closing the window)
 * puts the stored values back into every tab.
 */
public class AdminDialog extends BasicDialog
{
    private static final long serialVersionUID = 1L;

    private final List<AdminTab> tabs;

    public AdminDialog(Component owner, List<AdminTab> tabs)
    {
        super(owner, true);
        this.tabs = new ArrayList<AdminTab>(tabs);
        JTabbedPane pane = new JTabbedPane();
        for (AdminTab tab : this.tabs)
            pane.addTab(tab.getName(), tab.getImageIcon(), tab.getUI());
        setTitle("Preferences");
        setView(pane);
        setAcceptVisible(true);
        setCancelVisible(true);
        setResizable(true);
    }

    public void accept()
    {
        for (AdminTab tab : tabs)
        {
            if (tab.save().needsUpdate())
                tab.reload();
        }
        OnyxApp.commitProperties();
    }

    public void cancel()
    {
        for (AdminTab tab : tabs)
            tab.revert();
    }
}
