package onyx.framework.controls.cache;

import java.util.Map;
import java.util.TreeMap;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class PersistenceFactory {

  private static Map<String, String> engineMap;

  public static PersistenceEngine getPersistenceEngine(String engineName)
          throws PersistenceEngineNotFoundException, PersistenceException {

    if (engineMap == null) {
      engineMap = new TreeMap<String, String>();
      engineMap.put(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
      engineMap.put(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
      engineMap.put(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
    }

    if (!engineMap.containsKey(engineName)) {
      throw new PersistenceEngineNotFoundException(ActiveObjectDelegate$1.A_B_C_D("") + engineName);
    }

    try {
      return (PersistenceEngine) Class.forName(engineMap.get(engineName)).newInstance();
    } catch (Exception e) {
      throw new PersistenceException(e);
    }
  }
}
