package onyx.framework.controls.cache;

/**
 * A persistence engine could not be made or could not store, read or remove an image.
 */
public class PersistenceException extends Exception {

  public PersistenceException(Throwable cause) {
    super(cause);
  }
}
