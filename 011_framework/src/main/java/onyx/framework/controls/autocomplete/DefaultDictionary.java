/*
 * Keeps words in a sorted set and completes a prefix to the first stored word, in string order,
 * that starts with it.
 */
package onyx.framework.controls.autocomplete;

import java.util.SortedSet;
import java.util.TreeSet;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class DefaultDictionary extends TreeSet<String>
        implements AutoCompleteDictionary {

  public DefaultDictionary() {
  }

  public void addEntry(String word) {
    super.add(word);
  }

  public boolean removeEntry(String word) {
    return super.remove(word);
  }

  public String lookup(String word) {

    if (ActiveObjectDelegate$1.A_B_C_D("").equals(word)) {
      return null;
    }

    try {
      // Example: with apple, apply and banana stored, lookup("app") gets a tail starting at apple
      // and returns apple. lookup("c") gets an empty tail, so first() throws and null comes back.
      SortedSet ssTail = tailSet(word);
      if (ssTail == null) {
        return null;
      }

      Object firstObject = ssTail.first();
      if (firstObject == null) {
        return null;
      }

      String first = (String) firstObject;
      if (first.startsWith(word)) {
        return first;
      } else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
  }
}
