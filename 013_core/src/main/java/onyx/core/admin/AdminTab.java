package onyx.core.admin;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * One tab of a program's settings window. The window shows getUI() under getName() and
 * getImageIcon(); on OK it calls save() (and reload() when the state says so), on Cancel revert().
 */
public interface AdminTab
{
    String getName();

    ImageIcon getImageIcon();

    JComponent getUI();

    /** Stores what the user changed. */
    TabState save();

    /** Puts the stored values back into the controls. */
    void revert();

    /** Rebuilds the tab after a change. */
    void reload();
}
