package onyx.framework.localization;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Interface contract for parsing resource documents.
 *
 */
public interface IResourceParser
{
  /**
   * Parse the resource document from the given stream.
   * @param input The stream to read the resource document from.
   * @return True if everything went well, false otherwise.
   */
  public boolean parse(InputStream input);

  public HashMap<ResourceKey, String> getResources(Locale locale);

  public Set<Locale> getLocales();

  public static class Factory
  {
    public static IResourceParser getParser(String format)
    {
      if (format.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
        return new XLIFFResourceParser();
      } else {
        return new XMLResourceParser();
      }
    }
  }
}
