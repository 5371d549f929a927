/*
 * Lets several requestors add top-level menus and line items to one frame's menu bar, and later
 * remove everything each one added. Each addition is wrapped in an Item and recorded under its
 * requestor, so removeMenus can detach them together. Top-level menus are also kept in
 * menuBarContents in display order. When a new menu must go before a group-ending menu, or a menu
 * is removed, the bar is rebuilt from that list and installed on the frame.
 */
package onyx.framework.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class MenuSiteDelegate implements IMenuSite
{
    private final JFrame frame;
    private JMenuBar menuBar;
    /**
     * Top-level menu Items in the order they appear on the bar; regenerate rebuilds the bar from
     * this list.
     */
    private final LinkedList<Item> menuBarContents = new LinkedList<Item>();
    /**
     * Maps each requestor to every Item it added, so removeMenus can undo all of them at once.
     */
    private Hashtable<Object, Vector<Item>> requestors;

    public MenuSiteDelegate(JFrame frame)
    {
        this.frame = frame;
        requestors = new Hashtable<Object, Vector<Item>>();
        menuBar = null;
    }

    public void addMenu(Object requestor, final JMenu menu,
                        boolean isLastInGroup)
    {
        // The bar is created lazily on the first top-level menu, and addLineItem searches whatever
        // bar is current.
        if (menuBar == null)
            frame.setJMenuBar(menuBar = new JMenuBar());

        Item wrapper = new Item(menu, menuBar, isLastInGroup);
        requestorMenus(requestor).addElement(wrapper);
        wrapper.attachMenuToContainer();
    }

    public void addLineItem(Object requestor, final JMenuItem item,
                            String menuName)
    {
        // Find the named menu to which this line item will be attached
        JMenu targetMenu = null;
        int  index;
        // Matches on the component name set with setName, not the menu's visible text; if no menu
        // matches, index ends equal to the count and the check below throws.
        for (index = 0; index < menuBar.getMenuCount(); index++)
        {
            targetMenu = menuBar.getMenu(index);
            if (menuName.equals(targetMenu.getName()))
                break;
        }
        if (index >= menuBar.getMenuCount())
            throw new IllegalArgumentException(
                ActiveObjectDelegate$1.A_B_C_D("bfgPnldO}mh$&.no\u007f7g4s}yt9u\u0080vj>7") + menuName + ')');

        Item wrapper = new Item(item, targetMenu, false);
        requestorMenus(requestor).addElement(wrapper);
        wrapper.attachMenuToContainer();
    }

    public void removeMenus(Object requestor)
    {
        // Removing the entry means a second call for the same requestor finds nothing and does
        // nothing.
        Vector<Item> itemList = requestors.remove(requestor);
        if (itemList != null)
        {
            for (Enumeration<Item> e = itemList.elements(); e.hasMoreElements();)
            {
                Item item = e.nextElement();
                item.detachMenuFromContainer();
            }
        }
    }

    private Vector<Item> requestorMenus(Object requestor)
    {
        Vector<Item> menus = requestors.get(requestor);
        if (menus == null)
            requestors.put(requestor, menus = new Vector<Item>());
        return menus;
    }

    private final class Item
    {
        private Object container;
        private final JMenuItem lineItem;
        private final boolean lastMenu;

        public Item(JMenuItem lineItem, Object container, boolean lastMenu)
        {
            this.lineItem = lineItem;
            this.container = container;
            this.lastMenu = lastMenu;
        }

        public final void attachMenuToContainer()
        {
            if (container instanceof JMenu)
            {
                ((JMenu)container).add(lineItem);
            }
            else
            {
                if (menuBarContents.size() <= 0)
                {
                    menuBarContents.add(this);
                    ((JMenuBar)container).add(lineItem);
                }
                else
                {
                    Item lastItem = menuBarContents.getLast();
                    // A menu flagged as last in its group stays at the end: with contents [File,
                    // Help(last)], adding Edit gives [File, Edit, Help]. Only the current last
                    // entry is checked.
                    if (!lastItem.lastMenu)
                    {
                        menuBarContents.add(this);
                        ((JMenuBar)container).add(lineItem);
                    }
                    else
                    {
                        // JMenuBar.add only appends, so the reordered list is applied by
                        // rebuilding the whole bar.
                        menuBarContents.removeLast();
                        menuBarContents.add(this);
                        menuBarContents.add(lastItem);
                        container = regenerate();
                    }
                }
            }
        }

        public final void detachMenuFromContainer()
        {
            if (container instanceof JMenu)
            {
                ((JMenu)container).remove(lineItem);
            }
            else
            {
                ((JMenuBar)container).remove(lineItem);
                menuBarContents.remove(this);
                container = regenerate();
            }
        }

        private JMenuBar regenerate()
        {
            // Assigns the outer menuBar field, so later addMenu and addLineItem calls work on the
            // new bar rather than the replaced one.
            menuBar = new JMenuBar();
            for (ListIterator<Item> i = menuBarContents.listIterator(0); i.hasNext();)
                menuBar.add((i.next()).lineItem);
            frame.setJMenuBar(menuBar);
            // Installing the new bar also makes the frame visible.
            frame.setVisible(true);
            return menuBar;
        }
    }

}
