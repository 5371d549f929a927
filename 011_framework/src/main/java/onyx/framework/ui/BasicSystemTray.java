/*
 * Supplies a tray with the application icon, the application name and a popup menu that is built
 * once, on first request. The menu holds an item showing the name and icon, a separator, then an
 * exit item that logs a message and ends the process with status 0. The menu and its single shared
 * listener are both created lazily and cached in fields.
 */
package onyx.framework.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.ErrorLog;

@LanguageResourceKey("framework/ui")
public class BasicSystemTray extends AbstractSystemTray {

	protected JMenuItem exitItem;

	protected static String getString(String key) {
		return ResourceProvider.Factory.getInstance().getString(BasicSystemTray.class, key);
	}

	private JPopupMenu popupMenu;

	private class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			// exitItem is assigned only inside getAppMenu, so before the menu is built this
			// compares against null and the event is ignored.
			if (source.equals(exitItem)) {
				ErrorLog.getInstance().logInfo(ActiveObjectDelegate$1.A_B_C_D("Tjxxqmia)nf}c.\177kc2gbvm<f~ip\177pj"));
				System.exit(0);
			}
		}
	}

	public BasicSystemTray() {
	}

	private ActionHandler handler;

	public ImageIcon getAppIcon() {
		return Customizer.getInstance().getImage(ActiveObjectDelegate$1.A_B_C_D("brspnghtbgeUfobb"));
	}

	public String getAppName() {
		return Customizer.getInstance().getString(ActiveObjectDelegate$1.A_B_C_D("brspnghtbgeUcmdk"));
	}

	public JPopupMenu getAppMenu() {
		// Built once; later calls return the same menu, so exitItem gets its listener only once.
		if (popupMenu == null) {
			popupMenu = new JPopupMenu(getAppName());
			JMenuItem appItem = new JMenuItem(getAppName(), getAppIcon());
			popupMenu.add(appItem);
			popupMenu.addSeparator();

			// Create the remaining menu items.
			exitItem = new JMenuItem(getString(ActiveObjectDelegate$1.A_B_C_D("fzlx")));
			exitItem.addActionListener(getActionListener());
			popupMenu.add(exitItem);
		}
		return popupMenu;
	}

	public ActionListener getActionListener() {
		if (handler == null) {
			handler = new ActionHandler();
		}
		return handler;
	}
}
