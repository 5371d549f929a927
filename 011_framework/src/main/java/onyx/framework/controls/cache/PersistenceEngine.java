package onyx.framework.controls.cache;

import java.awt.image.BufferedImage;
import java.util.Properties;
import java.util.Set;

/**
 * Stores cached images under string keys. PersistenceFactory hands out engines by name; an engine is
 * set up with init or setProperty before its first put.
 */
public interface PersistenceEngine {

  void put(String key, BufferedImage image) throws PersistenceException;

  BufferedImage get(String key) throws PersistenceException;

  Set getKeys();

  void remove(String key) throws PersistenceException;

  void removeAll() throws PersistenceException;

  void setProperty(String key, String value);

  void init(Properties properties);
}
