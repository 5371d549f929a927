package onyx.framework.localization;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

public class LanguageResourceFile {

	/**
	 * The file where the resource map was read in.
	 */
	private File file;
	
	/**
	 * Stores all of the languages and locales.
	 */
	private HashMap<Locale, HashMap<ResourceKey, String>> map;
	
	public LanguageResourceFile(InputStream is) {
		this(new XMLResourceParser(), is);
	}
	
	public LanguageResourceFile(File file) {
		this(LanguageResourceFile.getResourceParser(file), file);
	}
	
	/**
	 * Parse the given input stream into the LanguageResources
	 * @param p		The resource parser to utilize.
	 * @param is	The input stream to parse.
	 */
	public LanguageResourceFile(IResourceParser p, InputStream is) {
		this();
		if (is != null) {
			if (p.parse(is)) {
				// Now... crawl through all of the locals
				for (Locale l : p.getLocales()) {
					// Now add the mapping..
					map.put(l, p.getResources(l));
				}
			}
		}
	}
	
	/**
	 * Read the language resources from the file with the given parser.
	 * @param p		The resource parser to use.
	 * @param in	The initial file to read.
	 */
	public LanguageResourceFile(IResourceParser p, File in) {
		this(p, LanguageResourceFile.getInputStream(in));
		file = in;
	}

	/**
	 * Constructs an empty model.
	 *
	 */
	public LanguageResourceFile() {
		super();
		map = new HashMap<Locale, HashMap<ResourceKey, String>>();
	}
	
	/**
	 * Saves the file to its default location in the default format.
	 * @return True on success, false otherwise.
	 */
	public boolean save() {
		return save(new XMLResourceWriter());
	}
	
	/**
	 * Saves using this resource writer to the file specified by the
	 * setFile() method call.
	 * @param w	The writer to use.
	 * @return True on success, false otherwise.
	 */
	public boolean save(IResourceWriter w) {
		if (this.file == null) {
			return(false);
		}
		
		// Create the file and its parent directories if needed.
		int cnt = 0;
		while (!file.exists() && cnt < 10) {
			File parent = file.getAbsoluteFile().getParentFile();
			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					parent.mkdir();
				}
			}
			if (parent.exists()) {
				try {
					file.createNewFile();
				} catch (IOException ioe) {
					// we can't seem to create this file!
					String msg = ActiveObjectDelegate$1.A_B_C_D("") + ioe.getMessage();
					ErrorLog.getInstance().logError(msg);
					return(false);
				}
			}
			// Now, spin...
			try {
				Thread.sleep(0);
				cnt++;
			} catch (InterruptedException ie) {
				String msg = ActiveObjectDelegate$1.A_B_C_D("") + ie.getMessage();
				ErrorLog.getInstance().logError(msg);
				return(false);
			}
		}
	
		// Now, create the output stream...
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException fnfe) {
			String msg = ActiveObjectDelegate$1.A_B_C_D("") + fnfe.getMessage();
			ErrorLog.getInstance().logError(msg);
			return(false);
		}
		
		// Now, save it, and return the value.
		return(this.save(w, fos));
	}
	
	/**
	 * Saves in the default format.
	 * @param os	The output stream to writ to.
	 * @return	True on success, false otherwise.
	 */
	public boolean save(OutputStream os) {
		return(save(new XMLResourceWriter(), os));
	}
	
	/**
	 * Saves using this resource writer to this
	 * output stream.
	 * @param w	The writer to use.
	 * @param os	The output stream to output to.
	 * @return True on success, false otherwise.
	 */
	public boolean save(IResourceWriter w, OutputStream os) {
		// Set the resources in the writer...
		w.setResource(this);
		// Then save...
		return(w.write(os));
	}
	
	/**
	 * Sets the file used to write to. Identical to setting
	 * it from the constructor.
	 * @param file The file to write to.
	 */
	public void setFile(File file) {
		this.file = file;
	}
	
	/**
	 * Gets the file that this resource model writes to.
	 * @return The file.
	 */
	public File getFile() {
		return file;
	}
	
	/**
	 * Accesses a mapping from ResourceKeys to Strings.
	 * @param l The locale to use.
	 * @return The mapping, possibly null.
	 */
	public Map<ResourceKey, String> getResources(Locale l) {
		HashMap<ResourceKey, String> tmp = map.get(l);
		if (tmp == null) {
			return(null);
		}
		return(new HashMap<ResourceKey, String>(tmp));
	}
	
	/**
	 * Gets the locales available.
	 * @return A set of locales.
	 */
	public Set<Locale> getLocales() {
		return(map.keySet());
	}
	
	/**
	 * {@inheritDoc}
	 * Returns the filename that it reads from...
	 */
	@Override
	public String toString() {
		return String.valueOf(file);
	}
	
	/**
	 * Gets a list of all of the resource entries in all locales.
	 * 
	 * @return List of entries
	 */
	public ArrayList<ResourceEntry> getAllResourceEntries() {
		// Create a list...
		ArrayList<ResourceEntry> list = new ArrayList<ResourceEntry>();
		// Now, go down the locales
		for (Locale l : getLocales()) {
			// Now the resources...
			for (Map.Entry<ResourceKey, String> e : getResources(l).entrySet()) {
				// Create the entry
				ResourceEntry r = new ResourceEntry(e.getKey(), e.getValue(), l);
				// add to the list
				list.add(r);
			}
		}
		// Then return the list
		return(list);
	}
	
	/**
	 * Gets a list of all the resources for a particular locale
	 * @param l	The locale to use.
	 * @return	The list of entries, possibly empty.
	 */
	public ArrayList<ResourceEntry> getResourceEntries(Locale l) {
		ArrayList<ResourceEntry> list = new ArrayList<ResourceEntry>();
		Map<ResourceKey, String> map = getResources(l);
		if (map != null) {
			// crawl through them all..
			for (Map.Entry<ResourceKey, String> e : map.entrySet()) {
				ResourceEntry r = new ResourceEntry(e.getKey(), e.getValue(), l);
				list.add(r);
			}
		}
		return(list);
	}
	
	/**
	 * Gets the resources corresponding to this key
	 * in all of the available locales
	 * @param k The resource key to use.
	 * @return A mapping from locale to the resource string,
	 * possibly empty.
	 */
	public Map<Locale, String> getResource(ResourceKey k) {
		Map<Locale, String> map = new HashMap<Locale, String>();
		// crawl through all available locales
		for (Locale l : this.getLocales()) {
			String s = getResource(k, l);
			if (s != null) {
				map.put(l, s);
			}
		}
		return(map);
	}
	
	/**
	 * Gets the text for this resource key in this locale.
	 * @param k	The resource key
	 * @param l	The locale
	 * @return	The text, possibly null if not found.
	 */
	public String getResource(ResourceKey k, Locale l) {
		// Now, get this resource's value
		Map<ResourceKey, String> res = getResources(l);
		if (res != null && res.containsKey(k)) {
			return(res.get(k));
		}
		return(null);
	}
	
	/**
	 * Adds the mapping from ResourceKey to String in this
	 * locale.
	 * @param l		The locale under which it will be added.
	 * @param k		The key to add.
	 * @param text	The text to associate with the key.
	 */
	public void addResource(Locale l, ResourceKey k, String text) {
		if (!map.containsKey(l)) {
			map.put(l, new HashMap<ResourceKey, String>());
		}
		map.get(l).put(k, text);
	}
	
	/**
	 * Adds this mapping to this resource model for this locale
	 * @param l	The locale to use.
	 * @param m	The mapping; its entries are copied.
	 */
	public void addResources(Locale l, Map<ResourceKey, String> m) {
		if (!map.containsKey(l)) {
			map.put(l, new HashMap<ResourceKey, String>());
		}
		HashMap<ResourceKey, String> hm = map.get(l);
		// Now, crawl through the map and put this in.
		for (Map.Entry<ResourceKey, String> e : m.entrySet()) {
			hm.put(e.getKey(), e.getValue());
		}
		
	}
	
	/**
	 * Gets the total number of resources in this locale
	 * @param l	The locale to use.
	 * @return The number available.
	 */
	public int getSize(Locale l) {
		Map<ResourceKey, String> map = getResources(l);
		if (map == null) {
			return(0);
		}
		return(map.size());
	}
	
	/**
	 * Creates a input stream or returns null if the input
	 * stream cannot be created.
	 * @param in	The file to use.
	 * @return	The input stream, possibly null.
	 */
	public static InputStream getInputStream(File in) {
		InputStream is = null;
		try {
			is = new FileInputStream(in);
		} catch (FileNotFoundException fnfe) {
			is = null;
		}
		return(is);
	}
	
	/**
	 * Given the file extension, get the resource parser.
	 * @param file The file to read from.
	 * @return	The resource parser (XML or RC).
	 */
	private static IResourceParser getResourceParser(File file) {
		String rcExtension = ActiveObjectDelegate$1.A_B_C_D("");
		if (!rcExtension.isEmpty() && file.getName().toUpperCase().endsWith(rcExtension)) {
			return(new RCResourceParser());
		} else {
			// default
			return(new XMLResourceParser());
		}
	}
}
