/*
 * Keeps one cutter's port settings in a Properties set. The set is loaded from port.properties in
 * the cutter's store folder on first access and written back only by save(). getActivePort builds
 * a fresh, closed port from the active type and the current values. Unset values fall back to
 * defaults in the store folder, to localhost, or to the cutter type's port number. The PortPanel
 * views show the values in updateProxy and write each user edit straight back through the package
 * setters. Every read or write of the settings happens inside a synchronized method of the
 * manager.
 */
package onyx.core.comm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.ICutter;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;

/**
 * Holds which of a cutter's port types is in use and the settings of each (output file, folder,
 * host and port, the file a serial or USB stand-in writes, auto cut). The settings are kept in the
 * cutter's folder; they are read when first needed, so a cutter may build its port manager before
 * or after its setting managers.
 */
public class PortManager implements IVisualProxyProvider
{
    private static final String PORT_FILE = "port.properties";
    /**
     * Keys in port.properties. Values saved under a renamed key would read as unset.
     */
    private static final String TYPE = "type";
    private static final String FILE = "file";
    private static final String FOLDER = "folder";
    private static final String DEVICE = "device";
    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String AUTO_CUT = "autoCut";

    private final ICutter cutter;
    /**
     * The order matters: the first type is the default, and the panel's combo lists the types in
     * this order.
     */
    private final List<PortType> supportedTypes;
    private final VisualProxyManager proxyManager = new VisualProxyManager();
    /**
     * Null until settings() first runs. save() writes nothing while it is still null, so a manager
     * that was never read creates no file.
     */
    private Properties settings;

    public PortManager(ICutter cutter, Collection<PortType> supportedTypes)
    {
        this.cutter = cutter;
        this.supportedTypes = new ArrayList<PortType>(supportedTypes);
    }

    /** @return the port type in use: the one chosen, else the cutter's first */
    public synchronized PortType getActivePortType()
    {
        // Matching uses the enum name() and is case-sensitive. Example: a saved "TCPIP" on a
        // cutter supporting only FILE and Folder matches nothing, so FILE, the first, is used.
        String name = settings().getProperty(TYPE);
        for (PortType t : supportedTypes)
            if (t.name().equals(name))
                return t;
        // Null only when the cutter supports no port type.
        return supportedTypes.isEmpty() ? null : supportedTypes.get(0);
    }

    /**
     * @return a new, closed port of the active type with its current settings; null when the
     *         cutter names no port type
     */
    public synchronized IPort getActivePort()
    {
        PortType type = getActivePortType();
        if (type == null)
            return null;
        // Every type other than FILE, Folder and TCPIP becomes a DevicePort that writes to the
        // device file.
        switch (type)
        {
            case FILE:
                // getFile() is null when nothing is set and the cutter has no store.
                // FilePort.open() then throws an IOException.
                return new FilePort(getFile());
            case Folder:
                // A null folder likewise gives FolderPort a null target, so its open() throws as
                // well.
                return new FolderPort(getFolder());
            case TCPIP:
                return new TCPIPPort(getHost(), getPortNumber());
            default:
                return new DevicePort(type, getDeviceFile());
        }
    }

    public synchronized boolean isAutoCutEnabled()
    {
        // Unset, or any text but "true" in any case, reads as false.
        return Boolean.parseBoolean(settings().getProperty(AUTO_CUT));
    }

    /** Writes the settings into the cutter's folder (nothing is written for a cutter without one). */
    public synchronized void save() throws IOException
    {
        File store = cutter.getStore();
        if (store == null || settings == null)
            return;
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws.
        store.mkdirs();
        OutputStream out = new FileOutputStream(new File(store, PORT_FILE));
        try
        {
            settings.store(out, null);
        }
        finally
        {
            out.close();
        }
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
        // Each call adds a new panel to proxyManager, so every open panel refreshes together.
        // property and type are not used.
        return proxyManager.addProxy(new PortPanel());
    }

    synchronized void setActivePortType(PortType type)
    {
        set(TYPE, type.name());
    }

    synchronized File getFile()
    {
        // Default is "FILE.out" in the cutter's store folder.
        return file(FILE, PortType.FILE.name() + ".out");
    }

    synchronized void setFile(File file)
    {
        set(FILE, file.getPath());
    }

    synchronized File getFolder()
    {
        // Default is a folder named "Folder" inside the store folder.
        return file(FOLDER, PortType.Folder.name());
    }

    synchronized void setFolder(File folder)
    {
        set(FOLDER, folder.getPath());
    }

    /** @return the file the serial or USB stand-in writes to */
    synchronized File getDeviceFile()
    {
        PortType type = getActivePortType();
        // One DEVICE key serves every device type. Only the default name follows the active type,
        // so switching type changes the default file unless a path is set.
        return file(DEVICE, (type == null ? "device" : type.name()) + ".out");
    }

    synchronized void setDeviceFile(File file)
    {
        set(DEVICE, file.getPath());
    }

    synchronized String getHost()
    {
        // The default applies only while the key is absent. An empty stored host stays empty.
        return settings().getProperty(HOST, "localhost");
    }

    synchronized void setHost(String host)
    {
        set(HOST, host);
    }

    /** @return the TCP port chosen, else the one the cutter type names */
    synchronized int getPortNumber()
    {
        // Example: " 9100 " trims to 9100. "abc" throws, and the code falls through to the cutter
        // type's number, or 0 when the cutter has no type.
        String port = settings().getProperty(PORT);
        if (port != null)
        {
            try
            {
                return Integer.parseInt(port.trim());
            }
            catch (NumberFormatException e)
            {
                // read as unset
            }
        }
        return cutter.getCutterType() == null ? 0 : cutter.getCutterType().getPortNum();
    }

    synchronized void setPortNumber(int port)
    {
        set(PORT, Integer.toString(port));
    }

    synchronized void setAutoCutEnabled(boolean enabled)
    {
        set(AUTO_CUT, Boolean.toString(enabled));
    }

    /**
     * The file is loaded before the first set, so a setter called before any read still keeps the
     * file's other values for save().
     */
    private void set(String key, String value)
    {
        settings().setProperty(key, value);
    }

    /** A path setting; unset, it is the given name in the cutter's folder. */
    private File file(String key, String defaultName)
    {
        String path = settings().getProperty(key);
        // An empty path counts as unset. Example: clearing the File field stores new
        // File("").getPath(), which is "", so getFile() returns the default again.
        if (path != null && path.length() > 0)
            return new File(path);
        File store = cutter.getStore();
        return store == null ? null : new File(store, defaultName);
    }

    private Properties settings()
    {
        // Lazy load, so the cutter's store only needs to be known at first access.
        if (settings == null)
        {
            settings = new Properties();
            File store = cutter.getStore();
            File file = store == null ? null : new File(store, PORT_FILE);
            if (file != null && file.isFile())
            {
                try
                {
                    InputStream in = new FileInputStream(file);
                    try
                    {
                        settings.load(in);
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch (IOException e)
                {
                    // Values loaded before the failure are dropped and the defaults apply. A later
                    // save() then overwrites the file.
                    settings.clear();
                }
            }
        }
        return settings;
    }

    /**
     * The panel where the user picks the port type and sets up each port.
     */
    private class PortPanel extends JPanel implements IVisualProxy, ActionListener, ChangeListener, DocumentListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * The combo is filled once from supportedTypes.
         */
        private final JComboBox<PortType> typeCombo = new JComboBox<PortType>(supportedTypes.toArray(new PortType[0]));
        private final JTextField fileField = new JTextField(24);
        private final JTextField folderField = new JTextField(24);
        private final JTextField deviceField = new JTextField(24);
        private final JTextField hostField = new JTextField(24);
        /**
         * Spinner range 0..65535, starting at 0.
         */
        private final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
        private final JCheckBox autoCutCheck = new JCheckBox("Auto cut");
        private final JButton fileButton = new JButton("...");
        private final JButton folderButton = new JButton("...");
        private final JButton deviceButton = new JButton("...");
        /**
         * One entry per addRow call: label, field, and button or null. showRow uses these indices:
         * 1 file, 2 folder, 3 host, 4 TCP port, 5 device.
         */
        private final List<JComponent[]> rows = new ArrayList<JComponent[]>();
        /**
         * True while updateProxy fills the controls. The listeners check it so programmatic
         * changes are not stored as user edits.
         */
        private boolean updating;

        PortPanel()
        {
            super(new GridBagLayout());
            setOpaque(false);
            addRow("Port", typeCombo, null);
            addRow("File", fileField, fileButton);
            addRow("Folder", folderField, folderButton);
            addRow("Host", hostField, null);
            addRow("TCP port", portSpinner, null);
            addRow("Output file", deviceField, deviceButton);
            // The auto-cut box goes in column 1 below the last row. The empty label in the row
            // after it takes all spare height, which keeps the rows at the top.
            GridBagConstraints c = constraints(1, rows.size());
            add(autoCutCheck, c);
            c = constraints(0, rows.size() + 1);
            c.weighty = 1;
            add(new JLabel(), c);

            typeCombo.addActionListener(this);
            autoCutCheck.addActionListener(this);
            fileButton.addActionListener(this);
            folderButton.addActionListener(this);
            deviceButton.addActionListener(this);
            portSpinner.addChangeListener(this);
            fileField.getDocument().addDocumentListener(this);
            folderField.getDocument().addDocumentListener(this);
            deviceField.getDocument().addDocumentListener(this);
            hostField.getDocument().addDocumentListener(this);
        }

        private void addRow(String label, JComponent field, JComponent button)
        {
            int y = rows.size();
            JLabel l = new JLabel(label);
            add(l, constraints(0, y));
            GridBagConstraints c = constraints(1, y);
            c.weightx = 1;
            add(field, c);
            if (button != null)
                add(button, constraints(2, y));
            rows.add(new JComponent[] { l, field, button });
        }

        private GridBagConstraints constraints(int x, int y)
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = x;
            c.gridy = y;
            c.anchor = GridBagConstraints.WEST;
            // Only the field column stretches horizontally. Labels and buttons keep their
            // preferred width.
            c.fill = x == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
            c.insets = new Insets(2, 2, 2, 2);
            return c;
        }

        public JComponent getComponent()
        {
            return this;
        }

        public void updateProxy(Object object)
        {
            // setText and setSelectedItem fire the panel's own listeners. Without this flag,
            // showing a default path would store it as an explicit setting.
            updating = true;
            try
            {
                PortType type = getActivePortType();
                typeCombo.setSelectedItem(type);
                fileField.setText(path(getFile()));
                folderField.setText(path(getFolder()));
                deviceField.setText(path(getDeviceFile()));
                hostField.setText(getHost());
                // Clamped to the spinner's range. Example: a stored 70000 shows as 65535. The
                // stored value is not changed, because updating is set.
                portSpinner.setValue(Integer.valueOf(Math.max(0, Math.min(65535, getPortNumber()))));
                autoCutCheck.setSelected(isAutoCutEnabled());
                // Row 0, the type combo, is always shown. Only the rows for the active type are
                // visible.
                showRow(1, type == PortType.FILE);
                showRow(2, type == PortType.Folder);
                showRow(3, type == PortType.TCPIP);
                showRow(4, type == PortType.TCPIP);
                // Any other non-null type is a device type and shows the output-file row.
                showRow(5, type != null && type != PortType.FILE && type != PortType.Folder && type != PortType.TCPIP);
                revalidate();
                repaint();
            }
            finally
            {
                updating = false;
            }
        }

        private void showRow(int row, boolean visible)
        {
            for (JComponent c : rows.get(row))
                if (c != null)
                    c.setVisible(visible);
        }

        private String path(File f)
        {
            return f == null ? "" : f.getPath();
        }

        public void actionPerformed(ActionEvent e)
        {
            if (updating)
                return;
            Object source = e.getSource();
            // The null check skips an empty selection.
            if (source == typeCombo && typeCombo.getSelectedItem() != null)
                setActivePortType((PortType) typeCombo.getSelectedItem());
            else if (source == autoCutCheck)
                setAutoCutEnabled(autoCutCheck.isSelected());
            else if (source == fileButton)
                choose(fileField, JFileChooser.FILES_ONLY);
            else if (source == folderButton)
                choose(folderField, JFileChooser.DIRECTORIES_ONLY);
            else if (source == deviceButton)
                choose(deviceField, JFileChooser.FILES_ONLY);
            // Every action refreshes all panels, so the visible rows follow a new type. A chosen
            // path has already been stored through the field's document events.
            proxyManager.updateProxies();
        }

        private void choose(JTextField field, int mode)
        {
            JFileChooser chooser = new JFileChooser(field.getText());
            chooser.setFileSelectionMode(mode);
            // A save dialog lets the user name a file that does not exist yet.
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
                field.setText(chooser.getSelectedFile().getPath());
        }

        public void stateChanged(ChangeEvent e)
        {
            // The number is stored in memory at once. It reaches disk only through save().
            if (!updating)
                setPortNumber(((Number) portSpinner.getValue()).intValue());
        }

        public void insertUpdate(DocumentEvent e)
        {
            textChanged(e);
        }

        public void removeUpdate(DocumentEvent e)
        {
            textChanged(e);
        }

        public void changedUpdate(DocumentEvent e)
        {
            textChanged(e);
        }

        /**
         * Each keystroke stores the field's whole text. Clearing the host field stores "", which
         * getHost() then returns instead of localhost.
         */
        private void textChanged(DocumentEvent e)
        {
            if (updating)
                return;
            if (e.getDocument() == fileField.getDocument())
                setFile(new File(fileField.getText()));
            else if (e.getDocument() == folderField.getDocument())
                setFolder(new File(folderField.getText()));
            else if (e.getDocument() == deviceField.getDocument())
                setDeviceFile(new File(deviceField.getText()));
            else if (e.getDocument() == hostField.getDocument())
                setHost(hostField.getText());
        }
    }
}
