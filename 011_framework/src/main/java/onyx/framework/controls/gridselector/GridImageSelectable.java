/*
 * A GridSelector cell that draws its image as large as fits the cell without changing its
 * proportions, centred in the cell.
 */
package onyx.framework.controls.gridselector;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A grid cell showing an image, scaled to fit and centred.
 */
public class GridImageSelectable extends GridSelectable {

   private Image image;

   public GridImageSelectable(Image image) {
      this.image = image;
   }

   protected void paintContent(Graphics2D g, Rectangle r) {
      int w = image.getWidth(null);
      int h = image.getHeight(null);
      // A size of zero or less, as getWidth and getHeight report for an image not yet loaded,
      // draws nothing.
      if (w <= 0 || h <= 0) {
         return;
      }
      // A 40 by 20 image in a 20 by 20 cell takes scale 0.5, is drawn 20 by 10 and moves down 5
      // pixels.
      double scale = Math.min((double) r.width / w, (double) r.height / h);
      int sw = (int) (w * scale);
      int sh = (int) (h * scale);
      g.drawImage(image, r.x + (r.width - sw) / 2, r.y + (r.height - sh) / 2, sw, sh, null);
   }
}
