/*
 * Answers platform questions from JVM system properties and AWT: it matches the lower-cased
 * property cached in osName against fixed substrings, splits another property into integer parts,
 * and finds a desktop folder. getDesktopPath first tries a native lookup, which loadLibrary
 * enables only when isWindows is true and both the library load and RegisterNatives succeed.
 * Otherwise it builds a path from another property plus a fixed child name. The static osName and
 * nativeLoaded fields are the only shared state.
 */
package onyx.framework.utils;

import java.awt.Toolkit;
import java.io.File;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public abstract class SystemUtils {
    /**
     * Read once at class load. The empty default and lower-casing make the substring checks below
     * ignore case and keep them working when the property is absent.
     */
    private static String osName = System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""), "").toLowerCase();
    private static boolean nativeLoaded = false;

    public static boolean isWindows() {
        // An empty osName short-circuits to false, so the substring search never runs on an absent
        // property.
        return !osName.isEmpty() && osName.indexOf(ActiveObjectDelegate$1.A_B_C_D("")) != -1;
    }

    public static boolean isMac() {
        return !osName.isEmpty() && osName.indexOf(ActiveObjectDelegate$1.A_B_C_D("")) != -1;
    }

    public static String getOSName() {
        return osName;
    }

    public static int getShortcutKeyMask() {
        return Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    }

    public static int[] getOSVersion() {
        String ver = System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""), "");
        // An empty property gives a zero-length array rather than one empty part, so callers must
        // check the length before reading vi[0].
        String[] verTok = ver.isEmpty() ? new String[0] : ver.split(ActiveObjectDelegate$1.A_B_C_D(""));
        int[] vi = new int[verTok.length];
        for (int i = 0; i < verTok.length; i++) {
            // only a part's leading digits count, as in "0-91-generic"; a part without any gives 0
            String digits = verTok[i].replaceFirst("\\D.*", "");
            // parseInt can still throw NumberFormatException when a part's leading digit run
            // exceeds the int range.
            vi[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return vi;
    }

    public static String getDesktopPath() {
        // A failed attempt leaves nativeLoaded false, so loadLibrary is tried again on every call
        // until it succeeds.
        if (!nativeLoaded)
            loadLibrary();

        if (nativeLoaded)
            return GetDesktopPath();

        // Used when no native lookup is available: the folder is returned as an absolute path only
        // if it exists, otherwise null.
        File deskDir = new File(System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D("")) + File.separator
                + ActiveObjectDelegate$1.A_B_C_D(""));
        if (deskDir.exists()) {
            return deskDir.getAbsolutePath();
        } else
            return null;
    }

    // JNI internal Methods for getting OS Desktop path
    private static native void RegisterNatives();

    /**
     * Callable only after RegisterNatives has bound it, which loadLibrary does before setting
     * nativeLoaded.
     */
    private static native String GetDesktopPath();

    private static void loadLibrary() {
        // try to load native library
        if (isWindows()) {
            try {
                // nativeLoaded becomes true only when both the load and RegisterNatives succeed. A
                // link error in either one keeps the file-based path in use.
                if (DllLoader.load(ActiveObjectDelegate$1.A_B_C_D(""))) {
                    RegisterNatives();
                    nativeLoaded = true;
                }
            } catch (UnsatisfiedLinkError ule) {
                // The link error is logged at info level and swallowed, so getDesktopPath falls
                // through to its fallback.
                ErrorLog.getInstance().logInfo(
                        ActiveObjectDelegate$1.A_B_C_D(""));
            }
        }
    }
}
