/*
 * Writes cache images through a Java Image I/O writer driven by the JAI image-write operation,
 * using the writer's default parameters and no compression settings of its own. Writer selection
 * and metadata handling follow the same steps as the other engines.
 */
package onyx.framework.controls.cache;

import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.media.jai.ParameterBlockJAI;

import com.sun.media.jai.operator.ImageWriteDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class PNGPersistenceEngine extends BasicPersistenceEngine {

  protected void writeImageIO(RenderedImage ri, File file, RenderingHints hs) throws Exception {
    // Falls back to getFormatName, which yields PNG here, when the first format name finds no
    // writer. The loop then keeps the first writer whose class name has the looked-up prefix, or
    // else the last one offered.
    Iterator writers = ImageIO.getImageWritersByFormatName(ActiveObjectDelegate$1.A_B_C_D(""));
    if (!writers.hasNext()) writers = ImageIO.getImageWritersByFormatName(getFormatName());

    ImageWriter writer = null;

    while (writers.hasNext()) {
      writer = (ImageWriter) writers.next();

      if (writer.getClass().getName().startsWith(ActiveObjectDelegate$1.A_B_C_D(""))) {
        break;
      }
    }

    if (writer == null) {
      throw new Exception(ActiveObjectDelegate$1.A_B_C_D(""));
    }

    // Only default parameters are used: no compression or tiling is set, so the writer's own
    // choices apply.
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    IIOMetadata metadata = null;
    Object o = ri.getProperty(ActiveObjectDelegate$1.A_B_C_D(""));

    if (o != Image.UndefinedProperty) {
      metadata = (IIOMetadata) o;
    }

    ParameterBlockJAI pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
    pbj.setSource(ri, 0);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), file);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), metadata);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), iwp);
    pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), writer);
    ImageWriteDescriptor.create(ri, file, null, null, null, null, null, null, null, metadata, null, null, null, iwp, writer, hs);
  }

  /**
   * Describes the engine by a looked-up label followed by the cache folder.
   */
  public String toString() {
    return ActiveObjectDelegate$1.A_B_C_D("") + cacheDir;
  }

  protected String getExtension() {
    return ActiveObjectDelegate$1.A_B_C_D("");
  }
}
