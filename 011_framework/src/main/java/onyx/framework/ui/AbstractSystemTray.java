package onyx.framework.ui;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * The application's icon in the desktop's system tray, with its menu. Subclasses say which icon,
 * name and menu.
 */
public abstract class AbstractSystemTray
{
    public abstract ImageIcon getAppIcon();

    public abstract String getAppName();

    public abstract JPopupMenu getAppMenu();
}
