/*
 * A single shared object supplies branding resources such as colors, strings, images, URLs and
 * embedded text files from a signed jar, and falls back to built-in colors when the jar gives
 * none. setFile opens the jar with verification on, validateJarFile checks that every entry is
 * signed by the key of a certificate kept in a keystore on the classpath, and only then does
 * parseEntries list the entries and load the resource file from one named entry. Getters look up a
 * ResourceEntry by category, check its type, and treat its content either as a literal value or as
 * the name of a jar entry to read. While valid is false the category lookups return null, except
 * getColor, which returns the built-in fields.
 */
package onyx.framework.utils;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSigner;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.ResourceEntry;
import onyx.framework.localization.ResourceFile;
import onyx.framework.localization.ResourceKey;

public class Customizer {
	
	/**
	 * Guarded by the class lock because both getInstance methods are static synchronized.
	 */
	@GuardedBy("Customizer.class") private static Customizer instance;
	/**
	 * Jar most recently accepted by setFile; while it is null, getInstance(File) replaces the
	 * whole instance instead of reloading it.
	 */
	private File inputFile;
	/**
	 * True only after the last opened jar passed validateJarFile; parseEntries and the lookup
	 * methods check it first.
	 */
	private boolean valid = false;
	
	/**
	 * Assigned only by parseEntries, so it keeps its earlier value when a later jar fails
	 * validation or lacks the resource entry.
	 */
	private ResourceFile resourceFile;
	/**
	 * When true, getColor ignores the jar's color resources even for a valid jar and returns the
	 * built-in fields.
	 */
	private boolean useSystemColors = false;
	
	// Color constants.
	public static final String HIGHLIGHT_COLOR = "highlight_color";
	public static final String ROLLOVER_COLOR = "rollover_color";
	public static final String DESKTOP_COLOR = "desktop_color";
	public static final String TOOLBAR_COLOR = "toolbar_color";
	public static final String TOOLBAR_TEXT_ENABLED_COLOR = "toolbar_text_enabled_color";
	public static final String TOOLBAR_TEXT_DISABLED_COLOR = "toolbar_text_disabled_color";
	public static final String SELECTION_COLOR = "selection_color";
	public static final String CONTRAST_COLOR = "contrast_color";
	public static final String STANDARD_COLOR = "standard_color";
	public static final String DEVICE_MARGIN_COLOR = "device_margin_color";
	public static final String USER_MARGIN_COLOR = "user_margin_color";
	
	// Other resource keys.
	public static final String APPLICATION_NAME = "application_name";
	public static final String APPLICATION_ICON = "application_icon";
	public static final String APPLICATION_SPLASH_SCREEN = "application_splash_screen";
	public static final String APPLICATION_HELP_URL = "help_url";
	public static final String TOOLBAR_LOGO_URL = "tool_logo_url";
	public static final String TOOLBAR_LOGO = "tool_logo";
	
	// Color definitions.
	private Color contrast = new Color(SystemColor.inactiveCaption.getRGB());
	/**
	 * Passing the SystemColor through getRGB fixes each default as a plain opaque Color at
	 * construction time.
	 */
	private Color standard = new Color(SystemColor.control.getRGB());
	private Color desktop = new Color(SystemColor.desktop.getRGB());
	private Color selection = new Color(0x60,0x80,0xac); // medium dark blue
	private Color rollover = new Color(0xff,0xcf,0x31);
	private Color highlight = new Color(0xf9,0xe0,0x89); // light yellow
	private Color toolbar = new Color(SystemColor.activeCaption.getRGB());
	private Color toolbarTextEnabled = new Color(0xff,0xff,0xff); // white
	private Color toolbarTextDisabled = new Color(0xc0,0xc0,0xc0);
	
	/**
	 * Alpha 0x10 is 16 of 255, so this is a faint black wash; userMargin uses 0x20, twice that
	 * opacity.
	 */
	private Color deviceMargin = new Color(0, 0, 0, 0x10);
	private Color userMargin = new Color(0,0,0,0x20);
	
	// Zip files stuff
    private JarFile jarFile;
    /**
     * Holds every entry of the current jar; setFile clears it, parseEntries refills it, and the
     * getters search it in order by exact name.
     */
    private ArrayList<JarEntry> entries = new ArrayList<JarEntry>();
    
	/**
	 * Platform overrides happen only here, so setFile never resets colors changed later through
	 * setColor.
	 */
	private Customizer() {
		// If the OS is Mac, then change color to mimic Mac defaults
		if (SystemUtils.isMac()) {
			contrast = new Color(SystemColor.controlShadow.brighter().getRGB());
			standard = new Color(SystemColor.control.getRGB());
			desktop = new Color(SystemColor.activeCaption.getRGB());
			toolbar = new Color(SystemColor.activeCaption.getRGB());
		}
	}
	
	/**
	 * Runs the no-argument constructor first so the platform defaults are set before the jar is
	 * loaded.
	 */
	private Customizer(File file) {
		this();
		setFile(file);
	}
	
	/**
	 * An instance made here has no jar, so valid stays false until setFile succeeds.
	 */
	public static synchronized Customizer getInstance() {
		if (instance == null) instance = new Customizer();
		return instance;
	}
	
	/**
	 * A new instance replaces the old one whenever no file is loaded yet, which drops colors
	 * changed through setColor or useSystemColors. A nonexistent file leaves inputFile null, so
	 * the next call builds yet another instance. Passing the file already loaded does nothing, so
	 * the jar is not checked again.
	 */
	public static synchronized Customizer getInstance(File file) {
		// If we don't have an input file, this is an initial Customizer instance.
		if(instance == null || instance.inputFile == null) instance = new Customizer(file);
		// If this file is not the current file, then change the file in this instance.
		else if(!instance.inputFile.equals(file)) instance.setFile(file);
		return instance;
	}
	
	/**
	 * A file that does not exist returns before anything changes, so entries, valid and the
	 * resource file from the previous jar stay in use.
	 */
	public void setFile(File file) {
		// Make sure the zip file exists
		if (!file.exists()) return;
		
		// Cleared before reopening so that names from the previous jar can never be matched.
		entries.clear();
		inputFile = file;
		try {
			// The true flag makes JarFile check digests as entries are read, which validateJarFile
			// needs before getCodeSigners returns signers.
			jarFile = new JarFile(file, true);
			valid = validateJarFile();
			parseEntries();
		}
		catch (IOException ioe) {
			// Invalid zip file, or null resource, or some other issue.
			valid = false;
		}
	}
	
	/**
	 * Unlike the getters it does not check valid, so it needs a resource file already loaded by
	 * parseEntries; the result is whatever addResource reports.
	 */
	public boolean addKey(String type, String key, String content) {
		ResourceEntry entry = new ResourceEntry(new ResourceKey(type, key, null), content);
		return resourceFile.addResource(entry);
	}
	
	public ArrayList<ResourceKey> getKeys() {
		return resourceFile.getKeys();
	}
	
	public void clearKeys() {
		resourceFile.clearContents();
	}
	
	/**
	 * Returns the trimmed content as an entry name without checking that the jar contains such an
	 * entry.
	 */
	public String getTextFileName(String category) {
		if(!valid) return null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null && resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			String fileName = resource.getContent().trim();
			return fileName;
		}
		return null;
	}
	
	/**
	 * The resource content names a jar entry, whose bytes are read whole and decoded with the
	 * platform default charset. It returns null when no entry has that name or reading fails.
	 */
	public String getTextFromFile(String category) {
		if(!valid) return null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null && resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			String fileName = resource.getContent().trim();
			for (JarEntry entry : entries) {
				if (entry.getName().equals(fileName)) {
					InputStream stream = null;
					try {
						stream = jarFile.getInputStream(entry);
						byte[] fileBuffer = stream.readAllBytes();
						return new String(fileBuffer);
					}
					catch (IOException ioe) { return null; }
				}
			}
		}
		return null;
	}
	
	public IconFile getIcon(String category) {
		if(!valid) return null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null && resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			String fileName = resource.getContent().trim();
			for (JarEntry entry : entries) {
				if (entry.getName().equals(fileName)) {
				}
			}
		}
		// We didn't find this icon
		return null;
	}
	
	/**
	 * Keeps the resource type check.
	 */
	public ImageIcon getImage(String category) {
		return getImage(category, false);
	}
	
	/**
	 * With ignoreTypeCheck set, any resource whose content names a jar entry can be loaded as an
	 * image, whatever its type.
	 */
	public ImageIcon getImage(String category, boolean ignoreTypeCheck) {
		if(!valid) return null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null && (ignoreTypeCheck || resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) ) {
			String fileName = resource.getContent().trim();
			for (JarEntry entry : entries) {
				if (entry.getName().equals(fileName)) {
					InputStream stream = null;
					try {
						stream = jarFile.getInputStream(entry);
					} catch (IOException ioe) {
						return null;
					}
					if (stream != null) {
						ImageIcon image = ImageUtil.createImageIcon(stream);
						return image;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * No type check, so the trimmed content of a resource of any type is returned.
	 */
	public String getString(String category) {
		if(!valid) return null;
		String string = null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null) string = resource.getContent().trim();
		return string;
	}
	
	/**
	 * Only getColor reads this flag.
	 */
	public void useSystemColors(boolean systemColors) {
		this.useSystemColors = systemColors;
	}
	
	/**
	 * Resolution order: a matching resource in a valid jar, parsed by ColorStrings, unless system
	 * colors are forced; otherwise the built-in field for a known category; otherwise null. A
	 * resource of the wrong type also falls through to the built-in field.
	 */
	public Color getColor(String category) {
		if(valid && !useSystemColors) {
			ResourceEntry resource = resourceFile.getEntry(category);
			if (resource != null && resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				String hex = resource.getContent().trim();
				return ColorStrings.getColor(hex);
			}
		}
		// compareTo equal to zero is an exact, case-sensitive match, and a null category throws
		// NullPointerException.
		if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			return standard;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			return contrast;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			return desktop;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("teoghrpigWjeac}")) == 0) // medium dark blue
			return selection;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // orange
			return rollover;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // light yellow
			return highlight;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			return toolbar;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // white
			return toolbarTextEnabled;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // gray
			return toolbarTextDisabled;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // light shadow
			return deviceMargin;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // medium shadow
			return userMargin;
		else return null;
	}
	
	/**
	 * Changes only the built-in fields, so getColor returns the new value only for categories the
	 * jar does not define, or while system colors are forced. Unknown categories are ignored.
	 */
	public void setColor(String category, Color color) {
		if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			standard = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			contrast = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			desktop = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("teoghrpigWjeac}")) == 0) // medium dark blue
			selection = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // orange
			rollover = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // light yellow
			highlight = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			toolbar = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // white
			toolbarTextEnabled = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // gray
			toolbarTextDisabled = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // light shadow
			deviceMargin = color;
		else if (category.compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0) // medium shadow
			userMargin = color;
	}
	
	/**
	 * Malformed content yields null; building the URL opens no connection.
	 */
	public URL getURL(String category) {
		if(!valid) return null;
		ResourceEntry resource = resourceFile.getEntry(category);
		if (resource != null && resource.getKey().getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			String web = resource.getContent().trim();
			try {
				URL url = new URL(web);
				return url;
			} catch (MalformedURLException mue) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Three resource types name a jar entry that is copied byte for byte. One other type has its
	 * own text content written out, and any other type writes nothing. Every failure returns
	 * silently.
	 */
	public void writeFile(String category, File destination) {
		if(!valid) return;
		ResourceEntry resource = resourceFile.getEntry(category);
		
		// Check if a resource with this category key exists
		if(resource == null) return;
		ResourceKey key = resource.getKey();
		
		// For these resource types, copy the matching jar entry to the destination
		if (key.getType().equals(ActiveObjectDelegate$1.A_B_C_D("")) ||
			key.getType().equals(ActiveObjectDelegate$1.A_B_C_D("")) ||
			key.getType().equals(ActiveObjectDelegate$1.A_B_C_D("giog")))
		{
			String write = resource.getContent().trim();
			for (JarEntry entry : entries) {
				if (entry.getName().equals(write)) {
					InputStream stream = null;
					OutputStream outFile = null;
					try {
						stream = jarFile.getInputStream(entry);
						// With no destination, the file is named after the entry and resolved
						// against the working directory. A name with a missing parent folder makes
						// FileOutputStream throw, which ends the method.
						if(destination == null) destination = new File(write);
						outFile = new FileOutputStream(destination);
						FileUtils.write(stream, outFile);
					}
					catch (IOException ioe) {
						return;
					}
				}
			}
		}
		// For this type, write the entry's content itself, only if given a target file
		else if(key.getType().equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			// This type has no entry name to fall back on, so a target file is required.
			if(destination == null) return;
			try {
				OutputStream outFile = new FileOutputStream(destination);
				FileUtils.write(new StringReader(resource.getContent()), outFile);
			} catch (IOException e) {}
		}
	}
	
	/**
	 * No valid check, so a resource file must already be loaded.
	 */
	public void saveSettings(File destination) {
		resourceFile.save(destination);
	}
	
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * Returns at once for an invalid jar, so entries stays empty and the resource file is not
	 * replaced. It lists every entry first, then loads the resource file from the entry with the
	 * fixed name.
	 */
	private void parseEntries() {
		if(!valid) return;
		
		// Put the zip entries into the array and read in the resource file.
        if (jarFile != null) {
            // Collect every entry of the jar file.
        	Enumeration<?> enumeration = jarFile.entries();
            while (enumeration.hasMoreElements()) {
            	JarEntry entry = (JarEntry) enumeration.nextElement();
                entries.add(entry);
            }
        }
        
        // Loop through all the entries in the jar file.
        for (JarEntry entry : entries) {
			String name = entry.getName();		
			if (name.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				InputStream stream = null;
				try {
					stream = jarFile.getInputStream(entry);
					resourceFile = new ResourceFile(stream);
				} catch (IOException ioe) {
					return;
				}
			}
		}
	}
	
	/**
	 * The first phase reads every entry to its end, which makes JarFile verify digests and throw
	 * SecurityException on a mismatch. The second phase loads the certificate from the bundled
	 * keystore and requires each non-directory, non-signature entry to carry a signer whose key
	 * matches it. Any failure returns false.
	 */
	private boolean validateJarFile() {
        // This local list shadows the field, so the field stays empty until parseEntries fills it.
        ArrayList<JarEntry> entries = new ArrayList<JarEntry>();

        if (jarFile == null)
            return false;

        // The buffer only drains each stream; its contents are discarded.
        byte[] buffer = new byte[8192];
        // Read every entry fully so its signature gets verified
        Enumeration<?> enumeration = jarFile.entries();
        try {
	        while (enumeration.hasMoreElements()) {
	            JarEntry entry = (JarEntry) enumeration.nextElement();
                entries.add(entry);
	            InputStream in = jarFile.getInputStream(entry);
                while (in.read(buffer, 0, buffer.length) != -1) {
                }
                in.close();
	        }
        } catch (SecurityException se) {
        	return false;
        } catch (IOException ioe) {
            return false;
        }

		// Check the certificate
		try {
			// If the keystore resource is missing, load receives null and creates an empty
			// keystore, so the alias check below returns false.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			String password = ActiveObjectDelegate$1.A_B_C_D("");
			ks.load(Customizer.class.getResourceAsStream(ActiveObjectDelegate$1.A_B_C_D("")), password.toCharArray());
			if (!ks.containsAlias(ActiveObjectDelegate$1.A_B_C_D(""))) return false;
			Certificate cert = ks.getCertificate(ActiveObjectDelegate$1.A_B_C_D(""));
			for (JarEntry entry : entries) {
				// Directories and the top-level META-INF signature files are not signed
				// themselves, so they are skipped.
				if (entry.isDirectory() || isSignatureFile(entry.getName())) continue;
				CodeSigner[] signers = entry.getCodeSigners();
				if(signers == null || signers.length == 0) return false;
				boolean matched = false;
				for (CodeSigner signer : signers) {
					// Element 0 of the path is the signer's own certificate; comparing public keys
					// accepts a reissued certificate with the same key.
					Certificate sign = signer.getSignerCertPath().getCertificates().get(0);
					if (sign.getPublicKey().equals(cert.getPublicKey())) {
						matched = true;
						break;
					}
				}
				// One entry without a matching signer rejects the whole jar.
				if (!matched) return false;
			}
		} catch (FileNotFoundException fnfe) {
			return false;
		} catch (SecurityException se) {
			return false;
		} catch (KeyStoreException kse) {
			return false;
		} catch (NoSuchAlgorithmException nsae) {
			return false;
		} catch (CertificateException ce) {
			return false;
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Upper-casing with the English locale makes the test case-insensitive whatever the default
	 * locale. For example, "meta-inf/cert.rsa" matches, while "META-INF/sub/A.SF" does not because
	 * only files directly in META-INF count.
	 */
	private static boolean isSignatureFile(String name) {
		String upper = name.toUpperCase(Locale.ENGLISH);
		if (!upper.startsWith("META-INF/")) return false;
		String file = upper.substring("META-INF/".length());
		if (file.indexOf('/') >= 0) return false;
		return file.equals("MANIFEST.MF") || file.endsWith(".SF") || file.endsWith(".DSA")
			|| file.endsWith(".RSA") || file.endsWith(".EC") || file.startsWith("SIG-");
	}
	
	/**
	 * Arguments are the jar path, the category and an optional destination; any other count prints
	 * a fixed message. A jar that fails validation makes writeFile do nothing.
	 */
	public static void main(String[] argv) {
		if (argv.length == 2)
			Customizer.getInstance(new File(argv[0])).writeFile(argv[1], null);
		else if (argv.length == 3)
			Customizer.getInstance(new File(argv[0])).writeFile(argv[1], new File(argv[2]));
		else
			System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
	}
}
