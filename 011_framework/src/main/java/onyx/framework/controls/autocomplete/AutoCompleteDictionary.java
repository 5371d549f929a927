package onyx.framework.controls.autocomplete;

/**
 * The words a text field can complete to.
 */
public interface AutoCompleteDictionary {

  void addEntry(String word);

  boolean removeEntry(String word);

  /**
   * Returns a word that starts with the given prefix, or null when there is none.
   */
  String lookup(String word);
}
