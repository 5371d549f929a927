/*
 * Maps a format name to a persistence engine class and returns a fresh engine for it. The map is
 * filled on the first call, keyed by each engine's getFormatName: PNG, JPEG and TIFF.
 */
package onyx.framework.controls.cache;

import java.util.Map;
import java.util.TreeMap;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class PersistenceFactory {

  private static Map<String, Class<? extends PersistenceEngine>> engineMap;

  public static PersistenceEngine getPersistenceEngine(String engineName)
          throws PersistenceEngineNotFoundException, PersistenceException {

    if (engineMap == null) {
      engineMap = new TreeMap<String, Class<? extends PersistenceEngine>>();
      engineMap.put(new PNGPersistenceEngine().getFormatName(), PNGPersistenceEngine.class);
      engineMap.put(new JPEGPersistenceEngine().getFormatName(), JPEGPersistenceEngine.class);
      engineMap.put(new TIFFPersistenceEngine().getFormatName(), TIFFPersistenceEngine.class);
    }

    // Keys are matched exactly and with case, as TreeMap compares Strings, so an unknown name
    // raises PersistenceEngineNotFoundException.
    if (!engineMap.containsKey(engineName)) {
      throw new PersistenceEngineNotFoundException(ActiveObjectDelegate$1.A_B_C_D("") + engineName);
    }

    try {
      // Each call creates a new engine through its no-argument constructor, and the engine still
      // needs init or setProperty before use. Creation failures are wrapped in
      // PersistenceException.
      return engineMap.get(engineName).newInstance();
    } catch (Exception e) {
      throw new PersistenceException(e);
    }
  }
}
