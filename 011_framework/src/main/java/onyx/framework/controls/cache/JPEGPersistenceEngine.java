/*
 * Writes cache images as compressed files through a Java Image I/O writer driven by the JAI
 * image-write operation, at an adjustable quality. The quality starts at 0.8. init or setProperty
 * can change it after the base class has handled the cache folder.
 */
package onyx.framework.controls.cache;

import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.media.jai.ParameterBlockJAI;

import com.sun.media.jai.operator.ImageWriteDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class JPEGPersistenceEngine extends BasicPersistenceEngine {

  private float compressionQuality = 0.8f;

  protected void writeImageIO(RenderedImage ri, File file, RenderingHints hs) throws Exception {
    // Writers are first looked up by one format name. If none is registered, they are looked up by
    // getFormatName, which yields JPEG here.
    Iterator writers = ImageIO.getImageWritersByFormatName(ActiveObjectDelegate$1.A_B_C_D(""));
    if (!writers.hasNext()) writers = ImageIO.getImageWritersByFormatName(getFormatName());

    ImageWriter writer = null;

    // Takes the first writer whose class name starts with the looked-up prefix; if none matches,
    // the loop ends on the last writer offered. writer stays null only when no writer exists at
    // all.
    while (writers.hasNext()) {
      writer = (ImageWriter) writers.next();

      if (writer.getClass().getName().startsWith(ActiveObjectDelegate$1.A_B_C_D(""))) {
        break;
      }
    }

    if (writer == null) {
      throw new Exception(ActiveObjectDelegate$1.A_B_C_D(""));
    }

    ImageWriteParam iwp = writer.getDefaultWriteParam();
    // Explicit mode must be set before setCompressionQuality will accept a value, and Image I/O
    // expects the quality to lie between 0 and 1.
    iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    iwp.setCompressionQuality(compressionQuality);
    IIOMetadata metadata = null;
    Object o = ri.getProperty(ActiveObjectDelegate$1.A_B_C_D(""));

    // Metadata is passed on only when the image carries the property; otherwise null leaves the
    // writer's defaults in use.
    if (o != Image.UndefinedProperty) {
      metadata = (IIOMetadata) o;
    }

    ParameterBlockJAI pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
    pbj.setSource(ri, 0);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), file);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), metadata);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), iwp);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), writer);
    // Hands the image, file, writer, parameters, metadata and caller's hints to the JAI
    // image-write operation.
    ImageWriteDescriptor.create(ri, file, null, null, null, null, null, null, null, metadata, null, null, null, iwp, writer, hs);
  }

  public void setProperty(String propertyName, String propertyValue) {
    super.setProperty(propertyName, propertyValue);

    if (propertyName.equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
      try {
        // A value that does not parse leaves the previous quality in place.
        compressionQuality = Float.parseFloat(propertyValue);
      } catch (NumberFormatException e) {
      }
    }
  }

  public void init(Properties props) {
    super.init(props);
    String value = props.getProperty(ActiveObjectDelegate$1.A_B_C_D(""));

    if (value != null) {
      try {
        compressionQuality = Float.parseFloat(value);
      } catch (NumberFormatException e) {
      }
    }
  }

  public String toString() {
    return ActiveObjectDelegate$1.A_B_C_D("") + cacheDir + ActiveObjectDelegate$1.A_B_C_D("") + compressionQuality;
  }

  protected String getExtension() {
    return ActiveObjectDelegate$1.A_B_C_D("");
  }
}
