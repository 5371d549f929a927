package onyx.framework.utils;

import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.prefs.OnyxFilePreferences;

/**
 * Class for storing an applications configuration parameters.
 */
public class AppPreferences {
  private Preferences userPrefs, systemPrefs;
  private static AppPreferences prefs;

  private AppPreferences(Preferences userPrefs, Preferences systemPrefs) {
    this.userPrefs = userPrefs;
    this.systemPrefs = systemPrefs;
  }

  /**
   * returns a stored app preferences object.
   * If the preferences not stored use default location.
   * Ensure that you have built your preferences that
   * precede this call.
   *
   * @return The applications preferences object.
   * @see #commit
   */
  public static synchronized AppPreferences getAppPreferences() {
    return getAppPreferences(null, null);
  }
  
  /**
   * returns a stored app preferences object.
   * If the preferences not stored reads the system values from systemPath
   * and the user values from the default location.
   *
   * @systemPath  File pathname where to read the system preferences.
   * null will force the default location to be used.
   * @return The applications preferences object.
   * @see #commit
   */
  public static synchronized AppPreferences getAppPreferences(String systemPath) {
    return getAppPreferences(null, systemPath);
  }
  
  /**
   * returns a stored app preferences object.
   * If the preferences not stored reads values
   * from userPath and systemPath respectively.
   *
   * @userPath  File pathname from where to read the user preferences.
   * @systemPath  File pathname from where to read the system preferences.
   * null values for these parameters forces the default source.
   * @return The applications preferences object.
   * @see #commit
   */
  public static synchronized AppPreferences getAppPreferences(String userPath, String systemPath) {
    if (prefs == null) {
      // builds the preferences from the default OR provided file locations.
      Preferences user = OnyxFilePreferences.Factory.userRoot(userPath == null ? null : new File(userPath));
      Preferences system = OnyxFilePreferences.Factory.systemRoot(systemPath == null ? null : new File(systemPath));
      prefs = new AppPreferences(user, system);
    }
    return prefs;
  }

  /**
   * flushes the user and system preferences to their backing stores.
   */
  public void commit() {
    try {
      if (userPrefs != null) {
        userPrefs.flush();
      }
    }
    catch (BackingStoreException e) {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D(""));
    }
    try {
      if (systemPrefs != null) {
        systemPrefs.flush();
      }
    }
    catch (BackingStoreException e) {
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D(""));
    }
  }
  
  /**
   * returns an array of the user keys.
   */
  public String[] getUserKeys() {
    try {
      return userPrefs.keys();
    }
    catch (BackingStoreException e) {
      ErrorLog.getInstance().logError(e.getMessage());
      return null;
    }
  }

  /**
   * returns an array of the system keys.
   */
  public String[] getSystemKeys() {
    try {
      return systemPrefs.keys();
    }
    catch (BackingStoreException e) {
      ErrorLog.getInstance().logError(e.getMessage());
      return null;
    }
  }

  public void addUserPreferenceChangeListener(PreferenceChangeListener listener) {
    try { 
      userPrefs.removePreferenceChangeListener(listener);
    }
    catch (IllegalArgumentException e) {
      // ignore as this means the listener doesn't exist
    }
    userPrefs.addPreferenceChangeListener(listener);
  }
  
  public void removeUserKeyListener(PreferenceChangeListener listener) {
    try { 
      userPrefs.removePreferenceChangeListener(listener);
    }
    catch (IllegalArgumentException e) {
      // ignore as this means the listener doesn't exist
    }
  }
  
  public void addSystemPreferenceChangeListener(PreferenceChangeListener listener) {
    try { 
      systemPrefs.removePreferenceChangeListener(listener);
    }
    catch (IllegalArgumentException e) {
      // ignore as this means the listener doesn't exist      
    }
    systemPrefs.addPreferenceChangeListener(listener);
  }
  
  public void removeSystemKeyListener(PreferenceChangeListener listener) {
    try { 
      systemPrefs.removePreferenceChangeListener(listener);
    }
    catch (IllegalArgumentException e) {
      // ignore as this means the listener doesn't exist
    }
  }
  
  public String getUserKey(String key, String dflt) {
    return userPrefs.get(key, dflt);
  }

  public boolean getUserKey(String key, boolean dflt) {
    return userPrefs.getBoolean(key, dflt);
  }

  public byte[] getUserKey(String key, byte dflt[]) {
    return userPrefs.getByteArray(key, dflt);
  }

  public double getUserKey(String key, double dflt) {
    return userPrefs.getDouble(key, dflt);
  }

  public float getUserKey(String key, float dflt) {
    return userPrefs.getFloat(key, dflt);
  }

  public int getUserKey(String key, int dflt) {
    return userPrefs.getInt(key, dflt);
  }

  public long getUserKey(String key, long dflt) {
    return userPrefs.getLong(key, dflt);
  }

  public void setUserKey(String key, String value) {
    userPrefs.put(key, value);
  }
  
  public void setUserKey(String key, boolean value) {
    userPrefs.putBoolean(key, value);
  }

  public void setUserKey(String key, byte value[]) {
    userPrefs.putByteArray(key, value);
  }

  public void setUserKey(String key, double value) {
    userPrefs.putDouble(key, value);
  }

  public void setUserKey(String key, float value) {
    userPrefs.putFloat(key, value);
  }

  public void setUserKey(String key, int value) {
    userPrefs.putInt(key, value);
  }

  public void setUserKey(String key, long value) {
    userPrefs.putLong(key, value);
  }

  public String getSystemKey(String key, String dflt) {
    return systemPrefs.get(key, dflt);
  }

  public boolean getSystemKey(String key, boolean dflt) {
    return systemPrefs.getBoolean(key, dflt);
  }

  public byte[] getSystemKey(String key, byte dflt[]) {
    return systemPrefs.getByteArray(key, dflt);
  }

  public double getSystemKey(String key, double dflt) {
    return systemPrefs.getDouble(key, dflt);
  }

  public float getSystemKey(String key, float dflt) {
    return systemPrefs.getFloat(key, dflt);
  }

  public int getSystemKey(String key, int dflt) {
    return systemPrefs.getInt(key, dflt);
  }

  public long getSystemKey(String key, long dflt) {
    return systemPrefs.getLong(key, dflt);
  }

  public void setSystemKey(String key, String value) {
    systemPrefs.put(key, value);
  }
  
  public void setSystemKey(String key, boolean value) {
    systemPrefs.putBoolean(key, value);
  }

  public void setSystemKey(String key, byte value[]) {
    systemPrefs.putByteArray(key, value);
  }

  public void setSystemKey(String key, double value) {
    systemPrefs.putDouble(key, value);
  }

  public void setSystemKey(String key, float value) {
    systemPrefs.putFloat(key, value);
  }

  public void setSystemKey(String key, int value) {
    systemPrefs.putInt(key, value);
  }

  public void setSystemKey(String key, long value) {
    systemPrefs.putLong(key, value);
  }
}
