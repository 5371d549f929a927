package onyx.framework.ui;

/**
 * The application's icon in the desktop's system tray, with its menu. Subclasses say which icon,
 * name and menu.
 */
public abstract class AbstractSystemTray
{
}
