/*
 * A GridSelector cell whose content is one solid colour filling the whole cell; GridSelectable
 * draws the selection frame over it.
 */
package onyx.framework.controls.gridselector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A grid cell filled with one colour.
 */
public class GridColorSelectable extends GridSelectable {

   private Color color;

   public GridColorSelectable(Color color) {
      this.color = color;
   }

   protected void paintContent(Graphics2D g, Rectangle r) {
      g.setColor(color);
      g.fillRect(r.x, r.y, r.width, r.height);
   }
}
