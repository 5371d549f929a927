package onyx.framework.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

/**
 * Custom implementation of Preferences API - the preferences in this case will be stored in a file
 * 
 */
public class OnyxFilePreferences extends AbstractPreferences {

    public static class Factory {
	public static Preferences userRoot(File file) {
	    return new OnyxFilePreferences(file, true);
	}

	public static Preferences systemRoot(File file) {
	    return new OnyxFilePreferences(file, false);
	}
    };

    /**
     * Associated file to store the preferences
     */
    private File file = null;

    /**
     * Holds properties
     */
    private Properties properties = new Properties();

    /**
     * Holds child nodes
     */
    private HashMap<String, OnyxFilePreferences> children = new HashMap<String, OnyxFilePreferences>();

    /**
     * The user preferences (distinguished from system)
     */
    private boolean isUserNode = false;

    /**
     * Pending changes
     */
    private boolean changed = false;

    static {

	// add Shutdown Hook to flush changes before exit
	AccessController.doPrivileged(new PrivilegedAction<Object>() {
	    public Object run() {
		Runtime.getRuntime().addShutdownHook(new Thread() {
		    public void run() {
			try {
			    if (userRoot != null) {
				userRoot.flush();
			    }
			} catch (BackingStoreException ex) {
			    ErrorLog.getInstance().logError(ex.getMessage());
			}
			try {
			    if (systemRoot != null) {
				systemRoot.flush();
			    }
			} catch (BackingStoreException ex) {
			    ErrorLog.getInstance().logError(ex.getMessage());
			}
		    }
		});
		return null;
	    }
	});
    }

    /**
     * Singleton of the user prefs root
     */
    static Preferences userRoot = null;

    /**
     * Singleton of the system prefs root
     */
    static Preferences systemRoot = null;

    /**
     * Constructor of the root node
     * 
     * @param file
     *            the file where to hold the preferences (system, user, etc.)
     * @param isUserNode
     *            indicate if this is user node (or system)
     */
    private OnyxFilePreferences(File file, boolean isUserNode) {
	super(null, ActiveObjectDelegate$1.A_B_C_D(""));

	// if file is not specified, construct it with default settings
	if (null == file) {
	    if (isUserNode) {
		String safeName = System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
		file = new File(System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")), safeName + ActiveObjectDelegate$1.A_B_C_D("") + ActiveObjectDelegate$1.A_B_C_D(""));
	    } else {
		file = new File(System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
	    }
	}
	this.file = file;

	// ensure parent dir exists
	File parentDir = file.getParentFile();
	if (null != parentDir) {
	    parentDir.mkdirs();
	}

	// if file does not exist - it will be create upon flush
	if (file.canRead() == true) {
	    try {
		// load contents
		load(new FileInputStream(file));
	    } catch (FileNotFoundException ex) {
		ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + file.getAbsolutePath() + ActiveObjectDelegate$1.A_B_C_D(""));
	    }
	}
	this.isUserNode = isUserNode;

	// set singleton reference
	if (this.isUserNode) {
	    userRoot = this;
	} else {
	    systemRoot = this;
	}
    }

    /**
     * Constructor of the child node
     * 
     * @param parent
     *            the parent node
     * @param name
     *            the name of the node
     * @param isUserNode
     *            indicate if this is user node (or system)
     */
    private OnyxFilePreferences(OnyxFilePreferences parent, String name, boolean isUserNode) {
	super(parent, name);
	this.isUserNode = isUserNode;

	// set singleton reference: the root node, which the shutdown hook flushes
	if (this.isUserNode) {
	    userRoot = this.node("/");
	} else {
	    systemRoot = this.node("/");
	}
    }

    @Override
    public boolean isUserNode() {
	return this.isUserNode;
    }

    /**
     * Lock used to read/write to the user/system prefs file
     */
    private static final ReadWriteLock userLock = new ReentrantReadWriteLock();

    private static final ReadWriteLock systemLock = new ReentrantReadWriteLock();

    /**
     * Loads file contents
     * 
     * @param is
     *            the stream to read from
     */
    private void load(InputStream is) {
	ReadWriteLock lock = isUserNode ? userLock : systemLock;
	lock.readLock().lock();
	try {
	    properties.loadFromXML(is);
	} catch (IOException ex) {
	    ErrorLog.getInstance().logError(ex.getMessage());
	} finally {
	    if (is != null) {
		try {
		    is.close();
		} catch (IOException ex2) {
		    // ignore
		}
	    }
	    lock.readLock().unlock();
	}
    }

    @Override
    public void flush() throws BackingStoreException {
	if (!changed) {
	    return;
	}
	Preferences parent = this.parent();
	if (parent != null) {
	    parent.flush();
	} else {
	    FileOutputStream fos = null;

	    ReadWriteLock lock = isUserNode ? userLock : systemLock;
	    lock.writeLock().lock();
	    try {
		// store contents
		fos = new FileOutputStream(this.file);
		String charsetName = ActiveObjectDelegate$1.A_B_C_D("");
		properties.storeToXML(fos, ActiveObjectDelegate$1.A_B_C_D(""), charsetName.isEmpty() ? StandardCharsets.UTF_8.name() : charsetName);
		changed = false;
	    } catch (IOException ex) {
		throw new BackingStoreException(ex.getMessage());
	    } finally {
		if (fos != null) {
		    try {
			fos.close();
		    } catch (IOException ex) {
			// ignore
		    }
		}
		lock.writeLock().unlock();
	    }
	}
    }

    @Override
    protected void flushSpi() throws BackingStoreException {
	// intentionally left blank
    }

    @Override
    protected void putSpi(String key, String value) {
	if (key != null && value != null) {
	    properties.setProperty(key, value);
	    changed = true;
	}
    }

    @Override
    protected String getSpi(String key) {
	return properties.getProperty(key);
    }

    @Override
    protected void removeSpi(String key) {
	properties.remove(key);
	changed = true;
    }

    @Override
    protected void syncSpi() throws BackingStoreException {
	// intentionally left blank
    }

    @Override
    protected void removeNodeSpi() throws BackingStoreException {
	for (String key : keysSpi()) {
	    properties.remove(key);
	}
    }

    @Override
    protected String[] keysSpi() throws BackingStoreException {
	return properties.keySet().toArray(new String[] {});
    }

    @Override
    protected String[] childrenNamesSpi() throws BackingStoreException {
	return children.keySet().toArray(new String[] {});
    }

    @Override
    protected AbstractPreferences childSpi(String name) {
	OnyxFilePreferences child = children.get(name);
	if (child == null) {
	    child = new OnyxFilePreferences(this, name, this.isUserNode);
	    children.put(name, child);
	}
	return child;
    }
}
