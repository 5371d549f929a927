package onyx.framework.controls.gridselector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A cell of a GridSelector: paints its content and, while selected, a frame in its selection colour.
 */
public abstract class GridSelectable {

   private boolean selected = false;
   private Color selectionColor = Color.BLACK;

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public void setSelectionColor(Color selectionColor) {
      this.selectionColor = selectionColor;
   }

   /**
    * Paints the cell into the rectangle.
    */
   void paint(Graphics2D g, Rectangle r) {
      paintContent(g, r);
      if (selected) {
         g.setColor(selectionColor);
         g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
         g.drawRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3);
      }
   }

   protected abstract void paintContent(Graphics2D g, Rectangle r);
}
