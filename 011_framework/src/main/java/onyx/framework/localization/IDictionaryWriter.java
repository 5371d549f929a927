/*
 * Contract for writing a dictionary: setDictionary must come before write, as DictionaryFile.save
 * does, and write reports success.
 */
package onyx.framework.localization;

import java.io.OutputStream;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public interface IDictionaryWriter
{
  public boolean write(OutputStream out);

  public void setDictionary(DictionaryFile file);

  public static class Factory
  {
    public static IDictionaryWriter getWriter(String format)
    {
      // A case-insensitive match selects TMX and anything else XML; null throws.
      if (format.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
        return new TMXDictionaryWriter();
      } else {
        return new XMLDictionaryWriter();
      }
    }
  }
}
