/*
 * Finds cutter types with ServiceLoader and rebuilds the user's cutters from numbered folders,
 * each holding a properties file that names its type class and its name. It also adds, removes and
 * saves cutters, and supplies Swing panels for managing them. The type and cutter lists are
 * guarded by the instance's monitor, and their getters hand out copies. Adding or removing a
 * cutter refreshes every registered management panel, which then rebuilds its list from
 * getAllCutters. The constructor must register the types before load runs, because load matches
 * each folder's stored class name against them.
 */
package onyx.core.cutter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;
import onyx.framework.utils.ErrorLog;

/**
 * Knows every cutter type and every cutter the user has set up. The types are found with
 * java.util.ServiceLoader: each type class is listed in META-INF/services/onyx.core.cutter.ICutterType.
 * Each cutter has a folder of its own in the cutter folder, holding its name, the class of its type,
 * its port and its settings, so the cutters come back on the next start.
 */
public class CutProvider implements IVisualProxyProvider
{
    /** The panel where the user adds, removes and sets up cutters. */
    public static final UIProperty MANAGEMENT_UI = new UIProperty("MANAGEMENT_UI");

    /**
     * Holds two keys: TYPE, the fully qualified class name of the cutter's type, and NAME, the
     * name the user gave the cutter.
     */
    private static final String CUTTER_FILE = "cutter.properties";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    /**
     * Cutter folders are named this prefix plus a number, such as cutter-3; folderNumber reads the
     * number back and newFolder picks one past the largest in use.
     */
    private static final String FOLDER_PREFIX = "cutter-";

    /**
     * Made lazily by getInstance, under the class lock, on the first call.
     */
    private static CutProvider instance;

    private final File folder;
    private final List<ICutterType> types = new ArrayList<ICutterType>();
    /**
     * Guarded by this; getAllCutters copies it so callers can iterate without holding the lock.
     */
    private final List<ICutter> cutters = new ArrayList<ICutter>();
    /**
     * Holds the management panels made by createProxy; updateProxies makes each of them reload the
     * cutter list.
     */
    private final VisualProxyManager proxyManager = new VisualProxyManager();

    public static synchronized CutProvider getInstance()
    {
        if (instance == null)
            instance = new CutProvider(defaultFolder());
        return instance;
    }

    /**
     * @return the folder the setting OnyxApp.CUTTER_DIR names; unset, the folder of that name in
     *         the settings folder
     */
    private static File defaultFolder()
    {
        // The settings folder comes from the app property, then from the system property of the
        // same key, and last from the working directory.
        String settings = OnyxApp.getProperty(OnyxApp.SETTINGS_DIR);
        if (settings == null || settings.length() == 0)
            settings = System.getProperty(OnyxApp.SETTINGS_DIR, System.getProperty("user.dir"));
        // A CUTTER_DIR app property names the cutter folder directly; otherwise it is a subfolder
        // of the settings folder named by the CUTTER_DIR key string itself.
        return new File(OnyxApp.getProperty(OnyxApp.CUTTER_DIR, new File(settings, OnyxApp.CUTTER_DIR).getPath()));
    }

    /** Registers the cutter types and reads the cutters kept in the folder. */
    CutProvider(File folder)
    {
        this.folder = folder;
        // Either hasNext or next can throw ServiceConfigurationError for a type that cannot be
        // loaded; catching it inside the loop logs that type and asks the iterator again.
        Iterator<ICutterType> it = ServiceLoader.load(ICutterType.class).iterator();
        while (true)
        {
            try
            {
                if (!it.hasNext())
                    break;
                types.add(it.next());
            }
            catch (ServiceConfigurationError e)
            {
                ErrorLog.getInstance().logError("Cannot register a cutter type: " + e.getMessage());
            }
        }
        // Must come after the types are registered, since findType searches that list.
        load();
    }

    private void load()
    {
        // listFiles gives null when the folder does not exist or cannot be read, and then no
        // cutters are loaded.
        File[] dirs = folder.listFiles();
        if (dirs == null)
            return;
        // Sorting by number keeps the cutters in the order they were added: cutter-2 comes before
        // cutter-10, which plain name order would reverse. Folders without a number count as 0, so
        // they sort first, ordered by name.
        Arrays.sort(dirs, Comparator.comparingInt(CutProvider::folderNumber).thenComparing(File::getName));
        for (File dir : dirs)
        {
            // Folders without a readable cutter.properties are skipped; readCutterFile logs only
            // read failures.
            Properties p = readCutterFile(dir);
            if (p == null)
                continue;
            ICutterType type = findType(p.getProperty(TYPE));
            if (type == null)
            {
                ErrorLog.getInstance().logError("No cutter type " + p.getProperty(TYPE) + " is registered; " + dir + " is left alone");
                continue;
            }
            // A file without a name gives the cutter an empty name.
            cutters.add(type.createCutter(p.getProperty(NAME, ""), dir));
        }
    }

    private ICutterType findType(String className)
    {
        // Matches the fully qualified class name, the same string addCutter writes under TYPE.
        for (ICutterType t : types)
            if (t.getClass().getName().equals(className))
                return t;
        return null;
    }

    /** @return the registered cutter types */
    public synchronized Collection<ICutterType> getCutterTypes()
    {
        return new ArrayList<ICutterType>(types);
    }

    /** @return a new collection of the cutters set up now */
    public synchronized Collection<ICutter> getAllCutters()
    {
        return new ArrayList<ICutter>(cutters);
    }

    /**
     * Sets up a new cutter of the type, with a folder of its own.
     *
     * @param name the name the user gives it
     */
    public ICutter addCutter(ICutterType type, String name) throws IOException
    {
        ICutter cutter;
        // The lock covers choosing the folder through adding the cutter, so two concurrent adds
        // cannot pick the same number; otherwise the second mkdirs would fail on the existing
        // folder.
        synchronized (this)
        {
            File dir = newFolder();
            Properties p = new Properties();
            p.setProperty(TYPE, type.getClass().getName());
            p.setProperty(NAME, name);
            // If writing fails, the IOException passes to the caller before the cutter is made or
            // added to the list.
            OutputStream out = new FileOutputStream(new File(dir, CUTTER_FILE));
            try
            {
                p.store(out, null);
            }
            finally
            {
                out.close();
            }
            cutter = type.createCutter(name, dir);
            cutters.add(cutter);
        }
        // Runs after the lock is released, because the panels call back into getAllCutters as they
        // refresh.
        proxyManager.updateProxies();
        return cutter;
    }

    /** Removes the cutter and its folder. */
    public void removeCutter(ICutter cutter)
    {
        boolean removed;
        synchronized (this)
        {
            // remove gives false for a cutter not in the list, such as one already removed, and
            // then no folder is touched.
            removed = cutters.remove(cutter);
        }
        if (!removed)
            return;
        // The folder is deleted outside the lock; delete logs anything it cannot remove instead of
        // throwing.
        if (cutter.getStore() != null)
            delete(cutter.getStore());
        proxyManager.updateProxies();
    }

    /** Keeps the cutter's port and its cutter, job and layer settings in its folder. */
    public void saveCutter(ICutter cutter) throws IOException
    {
        // Each part is saved only if the cutter has it; a cutter that does not extend
        // AbstractCutter saves only its port. The first IOException stops the remaining saves.
        if (cutter.getPortManager() != null)
            cutter.getPortManager().save();
        if (cutter instanceof AbstractCutter)
        {
            AbstractCutter c = (AbstractCutter) cutter;
            if (c.cutterSettingManager != null)
                c.cutterSettingManager.save();
            if (c.jobSettingManager != null)
                c.jobSettingManager.save();
            if (c.layerSettingManager != null)
                c.layerSettingManager.save();
        }
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
        // Registering the panel with proxyManager means each later add or remove refreshes it
        // through updateProxy.
        return proxyManager.addProxy(new ManagementPanel(type));
    }

    /**
     * Used by the panel, where an IOException has no caller to reach, so it is logged instead.
     */
    private void saveQuietly(ICutter cutter)
    {
        try
        {
            saveCutter(cutter);
        }
        catch (IOException e)
        {
            ErrorLog.getInstance().logError("Cannot keep the settings of the cutter " + cutter.getDescription() + ": " + e.getMessage());
        }
    }

    private File newFolder() throws IOException
    {
        // Starts at 1 and takes one past the highest number found: with cutter-1, cutter-3 and
        // notes, the candidates are 2, 4 and 1, giving cutter-4.
        int n = 1;
        File[] dirs = folder.listFiles();
        if (dirs != null)
            for (File d : dirs)
                n = Math.max(n, folderNumber(d) + 1);
        File dir = new File(folder, FOLDER_PREFIX + n);
        // mkdirs also returns false when the folder already exists, so an existing folder is never
        // reused.
        if (!dir.mkdirs())
            throw new IOException("Cannot make the cutter folder " + dir);
        return dir;
    }

    /**
     * Names without the prefix, or whose remainder is not an int (cutter-x, or a number too big
     * for an int), count as 0.
     */
    private static int folderNumber(File dir)
    {
        String name = dir.getName();
        if (name.startsWith(FOLDER_PREFIX))
        {
            try
            {
                return Integer.parseInt(name.substring(FOLDER_PREFIX.length()));
            }
            catch (NumberFormatException e)
            {
                // not one of ours
            }
        }
        return 0;
    }

    private static Properties readCutterFile(File dir)
    {
        File file = new File(dir, CUTTER_FILE);
        // A missing file gives null without a log entry, so folders that are not cutters are
        // skipped quietly.
        if (!file.isFile())
            return null;
        Properties p = new Properties();
        try
        {
            InputStream in = new FileInputStream(file);
            try
            {
                p.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            ErrorLog.getInstance().logError("Cannot read " + file + ": " + e.getMessage());
            return null;
        }
        return p;
    }

    private static void delete(File file)
    {
        // listFiles is null for a plain file, which ends the recursion. Children are deleted first
        // because a folder must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        // Logs only when the file is still there, so a file that is already gone is not reported.
        if (!file.delete() && file.exists())
            ErrorLog.getInstance().logError("Cannot delete " + file);
    }

    /** A list of the given size above its Add and Remove buttons, the three wired to the listener. */
    private static <L extends ListSelectionListener & ActionListener> JPanel createListPanel(JList<?> list,
            JButton addButton, JButton removeButton, L listener, Dimension size)
    {
        // Single selection means Remove and the settings shown always concern one item.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(listener);
        addButton.addActionListener(listener);
        removeButton.addActionListener(listener);

        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        buttons.setOpaque(false);
        buttons.add(addButton);
        buttons.add(removeButton);
        JPanel left = new JPanel(new BorderLayout(5, 5));
        left.setOpaque(false);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(size);
        left.add(scroll, BorderLayout.CENTER);
        left.add(buttons, BorderLayout.SOUTH);
        return left;
    }

    /**
     * The list of cutters with Add and Remove, and the set-up of the chosen one: its port and its
     * cutter, job and layer settings, each in the setting's own panel. A cutter's settings are
     * kept when another is chosen and when the panel goes out of sight.
     */
    private class ManagementPanel extends JPanel implements IVisualProxy, ListSelectionListener, ActionListener, HierarchyListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * Passed on to every port and setting proxy this panel makes.
         */
        private final UIType uiType;
        private final DefaultListModel<ICutter> model = new DefaultListModel<ICutter>();
        private final JList<ICutter> list = new JList<ICutter>(model);
        private final JButton addButton = new JButton("Add...");
        private final JButton removeButton = new JButton("Remove");
        private final JTabbedPane tabs = new JTabbedPane();
        /**
         * The cutter whose tabs are showing; show and hierarchyChanged save it when the user moves
         * away.
         */
        private ICutter shown;
        /**
         * Set while the list is rebuilt, because clearing and reselecting fire selection events
         * that valueChanged must ignore.
         */
        private boolean updating;

        ManagementPanel(UIType uiType)
        {
            super(new BorderLayout(5, 5));
            this.uiType = uiType;
            setOpaque(false);

            add(createListPanel(list, addButton, removeButton, this, new Dimension(180, 200)), BorderLayout.WEST);
            add(tabs, BorderLayout.CENTER);
            addHierarchyListener(this);
        }

        public JComponent getComponent()
        {
            return this;
        }

        /**
         * Called through proxyManager after an add or remove. It rebuilds the list, keeps the
         * selection if that cutter still exists, and otherwise selects the first cutter.
         */
        public void updateProxy(Object object)
        {
            updating = true;
            try
            {
                ICutter selected = list.getSelectedValue();
                model.clear();
                for (ICutter c : getAllCutters())
                    model.addElement(c);
                if (selected != null && model.contains(selected))
                    list.setSelectedValue(selected, true);
                else if (!model.isEmpty())
                    list.setSelectedIndex(0);
            }
            finally
            {
                updating = false;
            }
            // Runs once, after the flag is cleared, with the final selection; show does nothing if
            // that cutter is already shown.
            show(list.getSelectedValue());
            removeButton.setEnabled(list.getSelectedValue() != null);
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Adjusting events come while the mouse is still dragging, so only the final selection
            // is acted on.
            if (updating || e.getValueIsAdjusting())
                return;
            show(list.getSelectedValue());
            removeButton.setEnabled(list.getSelectedValue() != null);
        }

        /** Shows the cutter's set-up, after keeping the settings of the one shown before. */
        private void show(ICutter cutter)
        {
            // Choosing the shown cutter again keeps its tabs, so open setting panels are not
            // replaced.
            if (cutter == shown)
                return;
            // The contains check keeps a cutter that has been removed from being saved into its
            // deleted folder.
            if (shown != null && getAllCutters().contains(shown))
                saveQuietly(shown);
            shown = cutter;
            // The tabs are rebuilt from scratch, each with a new proxy from the port or setting.
            tabs.removeAll();
            if (cutter != null)
            {
                if (cutter.getPortManager() != null)
                    tabs.addTab("Port", cutter.getPortManager().createProxy(MANAGEMENT_UI, uiType));
                ICutterSetting setting = cutter.getCutterSetting();
                if (setting != null)
                    tabs.addTab("Cutter", setting.createProxy(MANAGEMENT_UI, uiType));
                if (cutter instanceof AbstractCutter)
                {
                    AbstractCutter c = (AbstractCutter) cutter;
                    if (c.jobSettingManager != null)
                        tabs.addTab("Job settings", new SettingListPanel(c.jobSettingManager, uiType));
                    if (c.layerSettingManager != null)
                        tabs.addTab("Layer settings", new SettingListPanel(c.layerSettingManager, uiType));
                }
            }
            tabs.revalidate();
            tabs.repaint();
        }

        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == addButton)
                add();
            else if (e.getSource() == removeButton)
                remove();
        }

        private void add()
        {
            // The combo box shows each type by its toString: its name, or its class name when it
            // has none.
            JComboBox<ICutterType> typeCombo = new JComboBox<ICutterType>(getCutterTypes().toArray(new ICutterType[0]));
            JTextField nameField = new JTextField(20);
            JPanel form = new JPanel(new GridLayout(2, 2, 5, 5));
            form.add(new JLabel("Type"));
            form.add(typeCombo);
            form.add(new JLabel("Name"));
            form.add(nameField);
            if (JOptionPane.showConfirmDialog(this, form, "Add a cutter", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
                return;
            // Null when no cutter type is registered.
            ICutterType type = (ICutterType) typeCombo.getSelectedItem();
            if (type == null)
                return;
            String name = nameField.getText().trim();
            // A blank name falls back to the type's toString.
            if (name.length() == 0)
                name = type.toString();
            try
            {
                ICutter cutter = addCutter(type, name);
                // addCutter has already refreshed this panel, so the new cutter is in the model
                // and selecting it shows its set-up.
                list.setSelectedValue(cutter, true);
            }
            catch (IOException ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Add a cutter", JOptionPane.ERROR_MESSAGE);
            }
        }

        private void remove()
        {
            ICutter cutter = list.getSelectedValue();
            if (cutter == null)
                return;
            if (JOptionPane.showConfirmDialog(this, "Remove the cutter " + cutter.getDescription() + "?", "Remove a cutter",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return;
            // Clearing shown before removal means the refresh that removeCutter sets off finds
            // nothing to save.
            if (cutter == shown)
                shown = null;
            removeCutter(cutter);
        }

        public void hierarchyChanged(HierarchyEvent e)
        {
            // SHOWING_CHANGED together with !isShowing means the panel has just left the screen,
            // such as when its window closes, so the shown cutter is saved then.
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !isShowing() && shown != null
                    && getAllCutters().contains(shown))
                saveQuietly(shown);
        }
    }

    /**
     * A cutter's job or layer settings: the list with Add and Remove, and the chosen setting's
     * own panel.
     */
    private static class SettingListPanel extends JPanel implements ListSelectionListener, ActionListener
    {
        private static final long serialVersionUID = 1L;

        private final SettingListManager manager;
        private final UIType uiType;
        private final DefaultListModel<ICutterSetting> model = new DefaultListModel<ICutterSetting>();
        private final JList<ICutterSetting> list = new JList<ICutterSetting>(model);
        private final JButton addButton = new JButton("Add");
        private final JButton removeButton = new JButton("Remove");
        private final JPanel settingPanel = new JPanel(new BorderLayout());

        SettingListPanel(SettingListManager manager, UIType uiType)
        {
            super(new BorderLayout(5, 5));
            this.manager = manager;
            this.uiType = uiType;
            setOpaque(false);
            settingPanel.setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            add(createListPanel(list, addButton, removeButton, this, new Dimension(140, 150)), BorderLayout.WEST);
            add(settingPanel, BorderLayout.CENTER);

            // The listeners are already wired by createListPanel, so selecting the first setting
            // here also fills settingPanel through valueChanged.
            fill(null);
        }

        private void fill(ICutterSetting select)
        {
            model.clear();
            for (ICutterSetting s : manager.list())
                model.addElement(s);
            if (select != null)
                list.setSelectedValue(select, true);
            else if (!model.isEmpty())
                list.setSelectedIndex(0);
            // Remove is enabled only with two or more settings, so this panel never removes the
            // last one; actionPerformed checks the same rule again.
            removeButton.setEnabled(model.size() > 1);
        }

        public void valueChanged(ListSelectionEvent e)
        {
            if (e.getValueIsAdjusting())
                return;
            // The previous setting's panel is dropped and a new proxy is made for the selected
            // setting.
            settingPanel.removeAll();
            ICutterSetting s = list.getSelectedValue();
            if (s != null)
                settingPanel.add(s.createProxy(MANAGEMENT_UI, uiType), BorderLayout.CENTER);
            settingPanel.revalidate();
            settingPanel.repaint();
        }

        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == addButton)
            {
                // The new setting comes from the manager's cutter, is added, and is then selected
                // after fill rebuilds the list from the manager.
                ICutterSetting s = manager.createSetting();
                manager.add(s);
                fill(s);
            }
            else if (e.getSource() == removeButton && list.getSelectedValue() != null && model.size() > 1)
            {
                manager.remove(list.getSelectedValue());
                // After a removal, fill selects the first remaining setting.
                fill(null);
            }
        }
    }
}
