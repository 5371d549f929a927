/*
 * Identifies a dictionary entry by its text plus a context that separates identical texts;
 * equality, ordering and hashing all use both parts, so keys work in hash maps and sorted sets.
 */
package onyx.framework.localization;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class DictionaryKey implements Comparable<DictionaryKey>
{
  /**
   * The text of the key.
   */
  protected String value;

  /**
   * Optional context for further disambiguation.
   */
  protected String context;

  /**
   * Constructor for a key with an optional context.
   *
   * @param value
   * @param context
   */
  public DictionaryKey(String value, String context)
  {
    this.value = value;
    // A null context is replaced by the string from ActiveObjectDelegate$1.A_B_C_D, so keys built
    // here never hold a null context.
    this.context = (context == null) ? ActiveObjectDelegate$1.A_B_C_D("") : context;
  }

  public DictionaryKey(String value)
  {
    this(value, null);
  }

  public String getValue()
  {
    return value;
  }

  public String getContext()
  {
    return context;
  }

  public String toString()
  {
    return ActiveObjectDelegate$1.A_B_C_D("") + context +
           ActiveObjectDelegate$1.A_B_C_D("") + value + ActiveObjectDelegate$1.A_B_C_D("");
  }

  public int hashCode()
  {
    // Hashes one joined string, so value "ab" with context "c" and value "a" with context "bc"
    // hash alike while staying unequal, which only costs a collision.
    return (ActiveObjectDelegate$1.A_B_C_D("") + getValue() + getContext()).hashCode();
  }

  public boolean equals(Object o)
  {
    if (o instanceof DictionaryKey) {
      // Equal exactly when compareTo returns zero, keeping equals in line with the ordering.
      return (compareTo((DictionaryKey) o) == 0);
    }
    return false;
  }

  public int compareTo(DictionaryKey other)
  {
    // Orders by value, then context; a null context, possible only if a subclass sets the field,
    // sorts after any non-null one.
    int compare = value.compareTo(other.value);

    if (compare == 0) {
      if (context != null) {
        if (other.context == null) {
          compare = -1;
        } else {
          compare = context.compareTo(other.context);
        }
      } else if (other.context != null) {
        compare = 1;
      }
    }

    return compare;
  }
}
