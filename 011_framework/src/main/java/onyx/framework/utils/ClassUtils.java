package onyx.framework.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
* provides the location for where this class file came from.
* @useExample System.out.println(getClassLocation(ClassUtils.class));
*/
public abstract class ClassUtils {
 
  public static URL getClassLocation(Class cls) {
    URL result = null;
    String clsAsResource = cls.getName().replace('.', '/').concat(ActiveObjectDelegate$1.A_B_C_D(""));
    ProtectionDomain pd = cls.getProtectionDomain();
    // guard against a null protection domain
    if (pd != null) {
      CodeSource cs = pd.getCodeSource();
      // 'cs' can be null depending on the classloader behavior
      if (cs != null)
        result = cs.getLocation();

      if (result != null)  {
        // Convert a code source location into a full class file location
        // for some common cases
        if (ActiveObjectDelegate$1.A_B_C_D("giog").equals(result.getProtocol())) {
          try {
            String location = result.toExternalForm();
            if (location.endsWith(ActiveObjectDelegate$1.A_B_C_D(""))
                || location.endsWith(ActiveObjectDelegate$1.A_B_C_D(""))) 
              result = new URL(ActiveObjectDelegate$1.A_B_C_D("")
                  .concat(ActiveObjectDelegate$1.A_B_C_D("\"/")).concat(clsAsResource));
            else if (new File(result.getFile()).isDirectory())
              result = new URL(result, clsAsResource);
          }
          catch (MalformedURLException ignore) {
            // keep the code source location
          }
        }
      }

      if (result == null) {
          ClassLoader clsLoader = cls.getClassLoader();
          result = clsLoader != null ?
          clsLoader.getResource(clsAsResource) :
          ClassLoader.getSystemResource(clsAsResource);
      }
    }
      return result;
    }
}
