/*
 * The cell a GridSelector selected, as row and column counted from zero in its cell array, with
 * the selector as the event's source.
 */
package onyx.framework.controls.gridselector;

import java.util.EventObject;

/**
 * The cell of a GridSelector that was selected.
 */
public class GridSelectionEvent extends EventObject {

   private int row;
   private int column;

   public GridSelectionEvent(GridSelector source, int row, int column) {
      super(source);
      this.row = row;
      this.column = column;
   }

   public int getRow() {
      return row;
   }

   public int getColumn() {
      return column;
   }
}
