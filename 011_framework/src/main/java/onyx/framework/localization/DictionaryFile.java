package onyx.framework.localization;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;

public class DictionaryFile
{
  private HashMap<DictionaryKey, Map<Locale, DictionaryKey>> map;

  /**
   * Base locale of the dictionary file.
   */
  private Locale base;

  /**
   * Locales this file has translation resources on.
   */
  private Set<Locale> locales;

  private File file;

  /**
   * Default constructor, initializes everything for input.
   */
  public DictionaryFile()
  {
    map = new HashMap<DictionaryKey, Map<Locale, DictionaryKey>>();
    base = Locale.ENGLISH;
    locales = new HashSet<Locale>();
  }

  public DictionaryFile(File file)
  {
    this(new XMLDictionaryParser(), file);
  }

  public DictionaryFile(IDictionaryParser parser, File file)
  {
    this(parser, getInputStream(file));
    this.file = file;
  }

  public DictionaryFile(InputStream input)
  {
    this(new XMLDictionaryParser(), input);
  }

  public DictionaryFile(IDictionaryParser parser, InputStream input)
  {
    this();

    if (parser.parse(input)) {
      base = parser.getBaseLocale();
      locales = new HashSet<Locale>(parser.getLocales());

      for (
        DictionaryKey key : parser.getEntries()) {
        map.put(key,
          new HashMap<Locale, DictionaryKey>(parser.getEntries(key)));
      }
    }
  }

  public boolean save(IDictionaryWriter writer, OutputStream out)
  {
    writer.setDictionary(this);
    return writer.write(out);
  }

  public boolean save(IDictionaryWriter writer, File file)
  {
    if (file == null) return false;

    if (!file.exists()) {
      try {
        File dir = file.getParentFile();
        if ((dir != null) && !dir.exists()) dir.mkdirs();

        file.createNewFile();
      } catch (IOException e) {
        return false;
      }
    }

    FileOutputStream output;

    try {
      output = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      return  false;
    }

    return save(writer, output);
  }

  public void setFile(File file)
  {
    this.file = file;
  }

  public File getFile()
  {
    return file;
  }

  /**
   * Get the base locale for the dictionary file.
   *
   * @return The base locale of the dictionary.
   */
  public Locale getBaseLocale()
  {
    return base;
  }

  /**
   * Check whether this dictionary file has a translated form for the given
   * dictionary key, in the given locale.
   *
   * @param key The untranslated dictionary key.
   * @param locale The locale to look for a translation.
   * @return True if this dictionary holds a translation for key in locale,
   *         false otherwise.
   */
  public boolean hasTranslation(DictionaryKey key, Locale locale)
  {
    Map<Locale, DictionaryKey> pair = map.get(key);

    if (pair == null) {
      return false;
    } else {
      return pair.containsKey(locale);
    }
  }

  public boolean hasEntry(DictionaryKey key)
  {
    return map.containsKey(key);
  }

  /**
   * Get all entries from this dictionary file.
   *
   * @return A set with all entries in this resource file.
   */
  public Set<DictionaryKey> getEntries()
  {
    return map.keySet();
  }

  /**
   * Get all translated forms of the given dictionary key, by locale.
   *
   * @param key The untranslated dictionary key.
   * @return The translations of the key, or null if the key is unknown.
   */
  public Map<Locale, DictionaryKey> getEntries(DictionaryKey key)
  {
    return map.get(key);
  }

  public DictionaryKey getTranslation(DictionaryKey key, Locale locale)
  {
    Map<Locale, DictionaryKey> pair = map.get(key);

    if (pair == null) {
      return null;
    } else {
      return pair.get(locale);
    }
  }

  /**
   * Add an entry to the dictionary. An entry consists of an untranslated
   * dictionary key, a translated form of the key and the locale of the
   * translated form.
   *
   * Entries with a null argument, or in the base locale, are ignored.
   *
   * @param key An untranslated dictionary key.
   * @param trans 'key' translated to locale.
   * @param locale Locale of 'trans' and translated form of 'key'.
   */
  public void addEntry(DictionaryKey key, DictionaryKey trans, Locale locale)
  {
    if ((key == null) ||
        (trans == null) ||
        (locale == null) ||
        (locale == base)) {
      return;
    }

    locales.add(locale);

    Map<Locale, DictionaryKey> pair = map.get(key);

    if (pair == null) {
      pair = new HashMap<Locale, DictionaryKey>();
      map.put(key, pair);
    }

    if (pair.containsKey(locale)) {
      if (!pair.get(locale).equals(trans)) {
        ErrorLog.getInstance().logError(
          ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D("") + pair.get(locale) + ActiveObjectDelegate$1.A_B_C_D("") + trans);
      }
    }

    pair.put(locale, trans);
  }

  public String toString()
  {
    return file.toString();
  }

  public static InputStream getInputStream(File file)
  {
    try {
      return new FileInputStream(file);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  public Set<Locale> getLocales()
  {
    return locales;
  }

  public DictionaryFile getLocaleDictionary(Locale locale)
  {
    DictionaryFile dict = new DictionaryFile();

    for (DictionaryKey key : map.keySet()) {
      DictionaryKey trans = map.get(key).get(locale);

      if (trans == null) {
        continue;
      }

      HashMap<Locale, DictionaryKey> pair =
        new HashMap<Locale, DictionaryKey>(1);
      pair.put(locale, trans);
      dict.map.put(key, pair);
    }

    return dict;
  }
}
