package onyx.framework.ui;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A place (a frame's menu bar) where parts of an application add their menus and take them away
 * again. Each addition is recorded under its requestor.
 */
public interface IMenuSite
{
    /**
     * Adds a menu to the bar.
     *
     * @param isLastInGroup whether the menu stays at the end of the bar when others come after it
     */
    void addMenu(Object requestor, JMenu menu, boolean isLastInGroup);

    /** Adds an item to the menu whose component name is menuName. */
    void addLineItem(Object requestor, JMenuItem item, String menuName);

    /** Takes away every menu and item the requestor added. */
    void removeMenus(Object requestor);
}
