/*
 * Keeps two static lookup tables that map lowercase file extensions to descriptors: one for marks
 * and one for crop marks. Both are built once when the class loads, from descriptors whose
 * descriptions come from the resource provider. A file name is tested by cutting out its extension
 * and looking it up, and some extensions also need a feature that OnyxSecurityManager reports. So
 * the mark list depends on what the security manager answers at load time. FileTypeFilter applies
 * the mark test to directory entries, and FileTypeInfo lets one descriptor test a name against its
 * own extensions.
 */
package onyx.framework.utils;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.security.Definitions;
import onyx.framework.security.OnyxSecurityManager;

@LanguageResourceKey("framework/utils")
public class FileType {

  /**
   * Accepts only regular files whose absolute path passes the static mark test, so directories are
   * rejected whatever their name.
   */
  public static class FileTypeFilter implements FileFilter {
    public boolean accept(File f) {
      if (f.isFile()) {
        if (FileType.isSupported(f.getAbsolutePath())) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }
  }

  /**
   * Pairs a set of extensions with a localized description, and orders descriptors by description
   * using the default-locale collator.
   */
  public static class FileTypeInfo implements Comparable<FileTypeInfo> {

    protected String[] extensions;
    protected String description;
    protected static final Collator collator = Collator.getInstance();

    /**
     * Copies the caller's array so later changes to it do not reach this descriptor, though
     * getExtensions returns the internal copy itself.
     */
    public FileTypeInfo(String[] extensions, String desc) {
      this.extensions = new String[extensions.length];

      System.arraycopy(extensions, 0, this.extensions, 0, extensions.length);

      this.description = desc;
    }

    public String[] getExtensions() {
      return extensions;
    }

    public String getDescription() {
      return description;
    }

    public String toString() {
      return this.description;
    }

    public int compareTo(FileTypeInfo that) {
      return FileTypeInfo.collator.compare(this.description, that.toString());
    }

    /**
     * Matches only this descriptor's own extensions. When the security strategy is missing, the
     * hasPLTSupport-gated extension falls back to the plain match, while the hasPSSupport-gated
     * ones become unsupported; the static isSupported returns false in both cases.
     */
    public boolean isSupported(String fileName) {
      String extension = FileType.getExtension(fileName);

      if (extension == null) {
        return false;
      }

      extension = extension.toLowerCase();

      boolean supported = false;

      for (String ext : this.extensions) {
        if (ext.equalsIgnoreCase(extension)) {
          supported = true;
          break;
        }
      }

      // This extension also needs hasPLTSupport on every call, not just when the descriptor was
      // built.
      if (extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qnw")) == 0) {
        try {
          return supported && FileType.hasPLTSupport();
        } catch (OnyxSecurityManager.MissingSecurityStrategyException e) {
          return supported;
        }
      }

      // These three extensions share the hasPSSupport gate, and the flag stays false if the
      // strategy is missing.
      if (extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qs")) == 0 || extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("frr"))
          == 0 || extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qfe")) == 0) {
        boolean hasPSSupport = false;

        try {
          hasPSSupport = FileType.hasPSSupport();
        } catch (OnyxSecurityManager.MissingSecurityStrategyException e) {
          // a missing security strategy leaves the type unsupported
        }

        return supported && hasPSSupport;
      }

      return supported;
    }
  }

  /**
   * Keys are the descriptor extensions as written, while every lookup lowercases the name, so only
   * lowercase keys can ever match.
   */
  private static Hashtable<String, FileTypeInfo> fileTypes = new Hashtable<String, FileTypeInfo>();
  private static Hashtable<String, FileTypeInfo> cropMarkFileTypes = new Hashtable<String, FileTypeInfo>();

  /**
   * Both lists are sorted by description once initialization ends, and the getters hand out the
   * live lists.
   */
  private static ArrayList<FileTypeInfo> imageTypes;
  private static ArrayList<FileTypeInfo> cropMarkImageTypes;

  static {
    initializeMarkTypes();
    initializeCropMarkTypes();

    // Sorting happens before the maps are filled, so if two descriptors shared an extension, the
    // one later in description order would own the map entry.
    Collections.sort(imageTypes);
    for (FileTypeInfo info : imageTypes) {
      for (String ext : info.getExtensions()) {
        fileTypes.put(ext, info);
      }
    }
    Collections.sort(cropMarkImageTypes);
    for (FileTypeInfo info : cropMarkImageTypes) {
      for (String ext : info.getExtensions()) {
        cropMarkFileTypes.put(ext, info);
      }
    }
  }

  public static ArrayList<FileTypeInfo> getImageTypes() {
    return imageTypes;
  }
  
  public static ArrayList<FileTypeInfo> getCropMarkTypes() {
    return cropMarkImageTypes;
  }

  /**
   * Builds a fresh descriptor on each call that joins every mark extension in sorted-list order,
   * keeping duplicates; for example, descriptors with 1, 2 and 4 extensions yield one with 7.
   */
  public static FileTypeInfo getAllImageType() {
    LinkedList<String> extensions = new LinkedList<String>();

    for (FileTypeInfo imageType : imageTypes) {
      for (String s : imageType.getExtensions()) {
        extensions.add(s);
      }
    }
    return new FileTypeInfo(extensions.toArray(new String[extensions.size()]), getString(ActiveObjectDelegate$1.A_B_C_D("jmdebw")));
  }

  /**
   * Resolves a key against this class's resources through the provider factory, which must already
   * work at class load because the initializers call it.
   */
  private static String getString(String key) {
    return ResourceProvider.Factory.getInstance().getString(FileType.class, key);
  }

  /**
   * Uses the mark table; a missing security strategy counts as unsupported for the gated
   * extensions.
   */
  public static boolean isSupported(String fileName) {
    String extension = getExtension(fileName);

    if (extension == null) {
      return false;
    }

    extension = extension.toLowerCase();

    if (extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qnw")) == 0) {
      try {
        // The short-circuit skips the security query when the gated type was never added at load
        // time, and the repeated check catches support that has since gone away.
        return fileTypes.containsKey(extension) && hasPLTSupport();
      } catch (OnyxSecurityManager.MissingSecurityStrategyException e) {
        return false;
      }
    }

    // Same gating as the descriptor version, but with hasPSSupport evaluated only after the table
    // hit.
    if (extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qs")) == 0 || extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("frr"))
        == 0 || extension.compareTo(ActiveObjectDelegate$1.A_B_C_D("qfe")) == 0) {
      try {
        return fileTypes.containsKey(extension) && hasPSSupport();
      } catch (OnyxSecurityManager.MissingSecurityStrategyException e) {
        // should be treated as false
        return false;
      }
    }

    return fileTypes.containsKey(extension);
  }

  /**
   * Crop-mark lookups have no security gating, just table membership.
   */
  public static boolean isCropMarkSupported(String fileName) {
    String extension = getExtension(fileName);

    if (extension == null) {
      return false;
    }

    extension = extension.toLowerCase();

    return cropMarkFileTypes.containsKey(extension);
  }

  /**
   * Takes the lowercase text after the last dot, for example "scan.v2.Xyz" gives "xyz". It returns
   * null when there is no dot, when the dot is the first character (".profile"), or when it is the
   * last ("name."). Because the search runs over the whole path, "/dir.d/file" gives "d/file".
   */
  private static String getExtension(String fileName) {
    String extension = null;
    int i = fileName.lastIndexOf('.');

    if (i > 0 && i < fileName.length() - 1) {
      extension = fileName.substring(i + 1).toLowerCase();
    }

    return extension;
  }

  /**
   * Each entry's description key comes from getString, so the resource provider must be ready when
   * the class is first loaded.
   */
  private static void initializeMarkTypes() {
    imageTypes = new ArrayList<FileTypeInfo>();

    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("cms")}, getString(ActiveObjectDelegate$1.A_B_C_D("cms]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("ugd")}, getString(ActiveObjectDelegate$1.A_B_C_D("ugd]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("uie"), ActiveObjectDelegate$1.A_B_C_D("uief")}, getString(ActiveObjectDelegate$1.A_B_C_D("uief\\bdul|d|yebb"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("eia")}, getString(ActiveObjectDelegate$1.A_B_C_D("eia]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("dv"), ActiveObjectDelegate$1.A_B_C_D("tcw")}, getString(ActiveObjectDelegate$1.A_B_C_D("tcw]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("krf"), ActiveObjectDelegate$1.A_B_C_D("krhe"), ActiveObjectDelegate$1.A_B_C_D("krh"), ActiveObjectDelegate$1.A_B_C_D("khlf")}, getString(ActiveObjectDelegate$1.A_B_C_D("krf]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("kr1")}, getString(ActiveObjectDelegate$1.A_B_C_D("kr1]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qsg")}, getString(ActiveObjectDelegate$1.A_B_C_D("qsg]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("hie")}, getString(ActiveObjectDelegate$1.A_B_C_D("hie]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qc{")}, getString(ActiveObjectDelegate$1.A_B_C_D("qc{]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qcg")}, getString(ActiveObjectDelegate$1.A_B_C_D("qcg]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("tig")}, getString(ActiveObjectDelegate$1.A_B_C_D("tig]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("sre")}, getString(ActiveObjectDelegate$1.A_B_C_D("sre]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qpf")}, getString(ActiveObjectDelegate$1.A_B_C_D("qpf]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("jnr")}, getString(ActiveObjectDelegate$1.A_B_C_D("jnr]aave{a{\u0080fca"))));
    imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("ytlt")}, getString(ActiveObjectDelegate$1.A_B_C_D("ytlt\\bdul|d|yebb"))));
    // Added only if hasPLTSupport is true while the class loads.
    if (hasPLTSupport()) {
      imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qnw")}, getString(ActiveObjectDelegate$1.A_B_C_D("qnw]aave{a{\u0080fca"))));
    }

    // All three of these entries depend on one hasPSSupport result taken at load time.
    if (hasPSSupport()) {
      imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qs")}, getString(ActiveObjectDelegate$1.A_B_C_D("qs^hbwfvbz\u007fcdd"))));
      imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qfe")}, getString(ActiveObjectDelegate$1.A_B_C_D("qfe]aave{a{\u0080fca"))));
      imageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("frr")}, getString(ActiveObjectDelegate$1.A_B_C_D("frr]aave{a{\u0080fca"))));
    }
  }

  /**
   * Builds a shorter list of six entries for crop marks, and none of them is gated.
   */
  private static void initializeCropMarkTypes() {
    cropMarkImageTypes = new ArrayList<FileTypeInfo>();

    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("cms")}, getString(ActiveObjectDelegate$1.A_B_C_D("cms]aave{a{\u0080fca"))));
    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("uie"), ActiveObjectDelegate$1.A_B_C_D("uief")}, getString(ActiveObjectDelegate$1.A_B_C_D("uief\\bdul|d|yebb"))));
    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("krf"), ActiveObjectDelegate$1.A_B_C_D("krhe"), ActiveObjectDelegate$1.A_B_C_D("krh"), ActiveObjectDelegate$1.A_B_C_D("khlf")}, getString(ActiveObjectDelegate$1.A_B_C_D("krf]aave{a{\u0080fca"))));
    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("kr1")}, getString(ActiveObjectDelegate$1.A_B_C_D("kr1]aave{a{\u0080fca"))));
    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("qpf")}, getString(ActiveObjectDelegate$1.A_B_C_D("qpf]aave{a{\u0080fca"))));
    cropMarkImageTypes.add(new FileTypeInfo(new String[]{ActiveObjectDelegate$1.A_B_C_D("hie")}, getString(ActiveObjectDelegate$1.A_B_C_D("hie]aave{a{\u0080fca"))));
  }

  /**
   * True only when the running application is LAYOUT and the provider reports the PLT image
   * feature.
   */
  private static boolean hasPLTSupport() {
    return OnyxSecurityManager.getApplication().equals(OnyxSecurityManager.Application.LAYOUT) && OnyxSecurityManager.getProvider().isLayoutFeatureSupported(Definitions.LayoutFeature.LAYOUTFEATURE_PLT_IMAGES);
  }

  /**
   * Because && binds tighter than ||, this is true for any non-LAYOUT application. Within LAYOUT,
   * it is true when the POSTSCRIPT image feature is supported or when the POSTSCRIPT job type is
   * not supported. It is false only in LAYOUT when the feature is missing and the job type is
   * supported.
   */
  private static boolean hasPSSupport() {
    return OnyxSecurityManager.getApplication().equals(OnyxSecurityManager.Application.LAYOUT) && OnyxSecurityManager.getProvider().isLayoutFeatureSupported(Definitions.LayoutFeature.LAYOUTFEATURE_POSTSCRIPT_IMAGES)
        || !OnyxSecurityManager.getApplication().equals(OnyxSecurityManager.Application.LAYOUT) || !OnyxSecurityManager.getProvider().isJobTypeSupported(Definitions.JobType.JOBTYPE_POSTSCRIPT);
  }
}
