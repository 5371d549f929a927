package onyx.framework.controls.cache;

/**
 * PersistenceFactory knows no engine by the name asked for.
 */
public class PersistenceEngineNotFoundException extends Exception {

  public PersistenceEngineNotFoundException(String message) {
    super(message);
  }
}
