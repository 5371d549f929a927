package onyx.framework.ui;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * The application's icon in the desktop's system tray, with its menu. Subclasses say which icon,
 * name and menu.
 */
public abstract class AbstractSystemTray
{
    public AbstractSystemTray()
    {
    }

    public abstract ImageIcon getAppIcon();

    public abstract String getAppName();

    public abstract JPopupMenu getAppMenu();

    /**
     * Puts the icon in the tray; a click that asks for a menu opens the application menu.
     *
     * @return false where the desktop has no system tray
     */
    public boolean install()
    {
        if (!SystemTray.isSupported())
            return false;
        ImageIcon icon = getAppIcon();
        if (icon == null)
            return false;
        final TrayIcon trayIcon = new TrayIcon(icon.getImage(), getAppName());
        trayIcon.setImageAutoSize(true);
        trayIcon.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                showMenu(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                showMenu(e);
            }

            private void showMenu(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    JPopupMenu menu = getAppMenu();
                    menu.setInvoker(menu);
                    menu.setLocation(e.getXOnScreen(), e.getYOnScreen());
                    menu.setVisible(true);
                }
            }
        });
        try
        {
            SystemTray.getSystemTray().add(trayIcon);
            return true;
        }
        catch (AWTException e)
        {
            return false;
        }
    }
}
