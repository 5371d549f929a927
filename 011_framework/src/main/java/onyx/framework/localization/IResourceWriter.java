/*
 * Contract for writing a LanguageResourceFile for a set of locales to a stream, with a factory
 * that picks the format.
 */
package onyx.framework.localization;

import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Interface contract for resource writers.
 *
 */
public interface IResourceWriter
{
  public boolean write(OutputStream output);

  public void setResource(LanguageResourceFile file);

  public void setLocales(Set<Locale> set);

  public static class Factory
  {
    /**
     * Synchronized, and it accepts null: a null or unmatched format yields the XML writer, while a
     * case-insensitive match yields XLIFF.
     */
    public static synchronized IResourceWriter getWriter(String format)
    {
      if (format != null && format.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
        return new XLIFFResourceWriter();
      } else {
        return new XMLResourceWriter();
      }
    }
  }
}
