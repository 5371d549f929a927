/*
 * Stores images as files in one cache folder, one file per key, each named from the key, a
 * separator string and the subclass's extension. put normalizes the image and hands it to the
 * subclass's writeImageIO, and get reads the same path back. getKeys rebuilds the key list from
 * the folder's file names. cacheDir is set by init or setProperty, and the other calls work on
 * that folder; subclasses supply only the writer and the extension.
 */
package onyx.framework.controls.cache;

import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.media.jai.RenderedOp;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.media.ImageRead;
import onyx.framework.utils.ErrorLog;

public abstract class BasicPersistenceEngine implements PersistenceEngine {

  protected File cacheDir;
  /**
   * One set is reused by every getKeys call and returned directly, so a later call changes a set
   * that a caller still holds.
   */
  protected Set<String> keys = new TreeSet<String>();

  public void put(String key, BufferedImage image) throws PersistenceException {
    try {
      File file = new File(cacheDir, key + ActiveObjectDelegate$1.A_B_C_D("/") + getExtension());

      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }

      BufferedImage bufImage = null;

      // anything other than a three-band RGB image is redrawn into a standard byte image first,
      // without its alpha for JPEG, which holds none
      if (image.getColorModel().getColorSpace().getType() != ColorSpace.TYPE_RGB
              || image.getSampleModel().getNumBands() != 3) {
        if (image.getColorModel().hasAlpha() && !(this instanceof JPEGPersistenceEngine)) {
          bufImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);
        } else {
          bufImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);
        }

        bufImage.getGraphics().drawImage(image, 0, 0, null);
      } else {
        bufImage = image;
      }

      // Render hints are always null on this path.
      writeImageIO(bufImage, file, null);
    } catch (Exception e) {
      // Any failure, including a cacheDir that was never set, is logged and rethrown wrapped in
      // PersistenceException.
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D(""));
      throw new PersistenceException(e);
    }
  }

  protected abstract void writeImageIO(RenderedImage ri, File file, RenderingHints hs) throws Exception;

  protected abstract String getExtension();

  /**
   * The image format, which each engine's class name begins with.
   */
  protected String getFormatName() {
    // Example: JPEGPersistenceEngine becomes JPEG, and PersistenceFactory uses the result as its
    // lookup key.
    return getClass().getSimpleName().replace(PersistenceEngine.class.getSimpleName(), "");
  }

  public BufferedImage get(String key) throws PersistenceException {
    BufferedImage image = null;

    try {
      // This must build the same path as put, or stored keys would not be found.
      RenderedOp imageRead = ImageRead.read(new File(cacheDir + File.separator + key + ActiveObjectDelegate$1.A_B_C_D("/") + getExtension()), null, null);
      image = imageRead.getAsBufferedImage();
    } catch (Exception e) {

      throw new PersistenceException(e);
    }

    return image;
  }

  public Set getKeys() {
    // the list is read from the cache folder on each call, so it follows every put and remove
    keys.clear();
    if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
      String files[] = cacheDir.list();
      for (int i = 0; i < files.length; i++) {
        // an empty extension is read as unset: the whole file name is the key
        if (getExtension().isEmpty()) {
          keys.add(files[i]);
          continue;
        }
        // Example: with extension png, the name tile7_png gives pos 6, and substring(0, 5) yields
        // tile7, dropping the one separator character before the extension.
        int pos = files[i].lastIndexOf(getExtension());
        // The check pos > 0 skips names that lack the extension and names that start with it.
        if (pos > 0) {
          String s = files[i].substring(0, pos - 1);
          keys.add(s);
        }
      }
    }

    return keys;
  }

  public void remove(String key) throws PersistenceException {
    try {
      File file = new File(cacheDir + File.separator + key + ActiveObjectDelegate$1.A_B_C_D("/") + getExtension());
      // deleteOnExit also schedules the file for removal when the JVM ends, in case delete could
      // not remove it now.
      file.delete();
      file.deleteOnExit();
    } catch (Exception e) {
      throw new PersistenceException(e);
    }
  }

  public void removeAll() throws PersistenceException {
    try {
      // Deletes every file in the folder, not only those with this engine's extension. If the
      // folder is missing, listFiles returns null and the resulting exception is wrapped.
      File files[] = cacheDir.listFiles();

      for (int i = 0; i < files.length; i++) {
        files[i].delete();
        files[i].deleteOnExit();
      }
    } catch (Exception e) {
      throw new PersistenceException(e);
    }
  }

  public void setProperty(String propertyName, String propertyValue) {
    // Only the cache-folder property name, matched without regard to case, is handled here; any
    // other name is left to subclasses.
    if (propertyName.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D("dablb)co{"))) {
      cacheDir = new File(propertyValue);

      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
    }
  }

  public void init(Properties props) {
    // The properties must contain this entry, because a null path makes new File throw a
    // NullPointerException that is not caught here.
    String cachedir_path = props.getProperty(ActiveObjectDelegate$1.A_B_C_D("dablb)co{"));
    cacheDir = new File(cachedir_path);

    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
  }
}
