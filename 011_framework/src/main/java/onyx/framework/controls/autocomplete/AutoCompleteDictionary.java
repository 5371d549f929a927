package onyx.framework.controls.autocomplete;

/**
 * The words a text field can complete to.
 */
public interface AutoCompleteDictionary {
}
