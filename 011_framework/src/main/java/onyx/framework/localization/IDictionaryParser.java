/*
 * Contract for reading a dictionary: parse runs first and reports success. The getters then expose
 * the base locale, the locales, the keys and each key's translations, in the order DictionaryFile
 * reads them.
 */
package onyx.framework.localization;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public interface IDictionaryParser
{
  public boolean parse(InputStream input);

  public Map<Locale, DictionaryKey> getEntries(DictionaryKey key);

  public Set<DictionaryKey> getEntries();
  
  public Set<Locale> getLocales();

  public Locale getBaseLocale();

  public static class Factory
  {
    public static IDictionaryParser getParser(String format)
    {
      // A case-insensitive match selects TMX and any other format XML; a null format throws
      // NullPointerException.
      if (format.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
        return new TMXDictionaryParser();
      } else {
        return new XMLDictionaryParser();
      }
    }
  }
}
