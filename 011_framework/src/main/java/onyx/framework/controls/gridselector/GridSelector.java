/*
 * Shows a grid of GridSelectable cells with optional row labels at the left and column labels
 * above, all placed by one chain of geometry. gridBounds places the grid after the insets, the
 * widest row label and the column label height; cellBounds places each cell inside it; cellAt,
 * getPreferredSize and paintComponent all use these two. A mouse press finds the cell under the
 * point and calls selectCell, which marks only that cell selected and tells each listener. Layout
 * setters revalidate and repaint because they change the computed size.
 */
package onyx.framework.controls.gridselector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

import onyx.framework.color.swatch.BasicSwatch;

/**
 * Grid of selectable cells (colours or images) with optional row labels on the left and column labels
 * on top. A click selects one cell, clears the others and tells the listeners.
 */
public class GridSelector extends JPanel {

   private GridSelectable[][] cells;
   private String[] rowLabels;
   private String[] columnLabels;
   /** Space between the cells, in pixels */
   private int gap;

   private int cellWidth = 20;
   private int cellHeight = 20;
   /**
    * Negative means the height follows the font: its line height plus 4.
    */
   private int columnLabelHeight = -1;
   private Border gridBorder = null;
   private boolean drawGridBorder = false;
   private Color gridBackground = null;

   private EventListenerList listeners = new EventListenerList();

   public GridSelector(GridSelectable[][] cells, String[] rowLabels, String[] columnLabels, int gap) {
      this.cells = cells;
      this.rowLabels = rowLabels;
      this.columnLabels = columnLabels;
      this.gap = gap;
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            // cellAt returns x as the column and y as the row, so the row is cell.y.
            Point cell = cellAt(e.getPoint());
            if (cell != null) {
               selectCell(cell.y, cell.x);
            }
         }
      });
   }

   public GridSelector(GridSelectable[][] cells, int gap) {
      this(cells, null, null, gap);
   }

   /**
    * Shows the swatch's rows (the ones set visible) with its labels.
    */
   public GridSelector(BasicSwatch swatch, int gap) {
      // The swatch's row indices count only its visible rows, so the grid holds just those.
      this(colorCells(swatch), rowLabels(swatch), swatch.getColumnLabels(), gap);
   }

   private static GridSelectable[][] colorCells(BasicSwatch swatch) {
      GridSelectable[][] cells = new GridSelectable[swatch.getRowCount()][swatch.getColumnCount()];
      for (int r = 0; r < cells.length; r++) {
         for (int c = 0; c < cells[r].length; c++) {
            cells[r][c] = new GridColorSelectable(swatch.getColor(r, c));
         }
      }
      return cells;
   }

   private static String[] rowLabels(BasicSwatch swatch) {
      String[] labels = new String[swatch.getRowCount()];
      for (int r = 0; r < labels.length; r++) {
         labels[r] = swatch.getRowLabel(r);
      }
      return labels;
   }

   public void addGridSelectionListener(GridSelectionListener l) {
      listeners.add(GridSelectionListener.class, l);
   }

   /** Border drawn around the cells */
   public void setGridBorder(Border border) {
      gridBorder = border;
      revalidate();
      repaint();
   }

   /** Whether each cell gets a thin outline */
   public void drawGridBorder(boolean draw) {
      drawGridBorder = draw;
      repaint();
   }

   public void setCellSize(int width, int height) {
      cellWidth = width;
      cellHeight = height;
      revalidate();
      repaint();
   }

   public void setColumnLabelHeight(int height) {
      columnLabelHeight = height;
      revalidate();
      repaint();
   }

   /** Colour behind the cells, in the gaps */
   public void setGridBackground(Color color) {
      gridBackground = color;
      repaint();
   }

   /**
    * Selects the cell, clears every other cell and tells the listeners.
    */
   public void selectCell(int row, int column) {
      for (int r = 0; r < cells.length; r++) {
         for (int c = 0; c < cells[r].length; c++) {
            // Every other cell is cleared, so at most one stays selected; a row or column outside
            // the grid clears them all, and the listeners are told all the same.
            cells[r][c].setSelected(r == row && c == column);
         }
      }
      repaint();
      GridSelectionEvent evt = new GridSelectionEvent(this, row, column);
      for (GridSelectionListener l : listeners.getListeners(GridSelectionListener.class)) {
         l.gridSelectionPerformed(evt);
      }
   }

   private int rowCount() {
      return cells.length;
   }

   private int columnCount() {
      return (cells.length > 0) ? cells[0].length : 0;
   }

   private int rowLabelWidth() {
      int width = 0;
      if (rowLabels != null) {
         FontMetrics fm = getFontMetrics(getFont());
         for (String label : rowLabels) {
            if (label != null) {
               // Six pixels of room are added to each label; a null label adds nothing.
               width = Math.max(width, fm.stringWidth(label) + 6);
            }
         }
      }
      return width;
   }

   private int columnLabelHeight() {
      if (columnLabels == null) {
         return 0;
      }
      // Column labels take no room when there are none; with a 15 pixel font line and no set
      // height the row is 19 pixels.
      return (columnLabelHeight >= 0) ? columnLabelHeight : getFontMetrics(getFont()).getHeight() + 4;
   }

   private Insets gridInsets() {
      return (gridBorder != null) ? gridBorder.getBorderInsets(this) : new Insets(0, 0, 0, 0);
   }

   /** The area of the grid: the cells, their gaps and the grid border */
   private Rectangle gridBounds() {
      Insets insets = getInsets();
      Insets gi = gridInsets();
      int x = insets.left + rowLabelWidth();
      int y = insets.top + columnLabelHeight();
      // A gap comes before the first cell and after each one: 3 columns of width 20 with gap 2 and
      // no grid border give 2 + 3 * 22 = 68.
      int width = gi.left + gi.right + gap + columnCount() * (cellWidth + gap);
      int height = gi.top + gi.bottom + gap + rowCount() * (cellHeight + gap);
      return new Rectangle(x, y, width, height);
   }

   private Rectangle cellBounds(int row, int column) {
      Rectangle grid = gridBounds();
      Insets gi = gridInsets();
      // With gap 2 and cells 20 wide, column 1 starts at grid.x plus the border's left inset plus
      // 24.
      return new Rectangle(grid.x + gi.left + gap + column * (cellWidth + gap),
            grid.y + gi.top + gap + row * (cellHeight + gap), cellWidth, cellHeight);
   }

   /** The cell under the point as (column, row), or null */
   private Point cellAt(Point p) {
      // Each cell is tested in turn; points in the gaps, the border or the labels fall in no cell
      // and give null.
      for (int r = 0; r < rowCount(); r++) {
         for (int c = 0; c < columnCount(); c++) {
            if (cellBounds(r, c).contains(p)) {
               return new Point(c, r);
            }
         }
      }
      return null;
   }

   public Dimension getPreferredSize() {
      // A preferred size set from outside wins over the computed one.
      if (isPreferredSizeSet()) {
         return super.getPreferredSize();
      }
      Insets insets = getInsets();
      Rectangle grid = gridBounds();
      return new Dimension(grid.x + grid.width + insets.right, grid.y + grid.height + insets.bottom);
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g.create();
      Rectangle grid = gridBounds();
      FontMetrics fm = g2.getFontMetrics(getFont());
      g2.setFont(getFont());

      if (gridBackground != null) {
         g2.setColor(gridBackground);
         // The background covers the whole grid area, gaps and border included, before the border
         // and cells are drawn over it.
         g2.fillRect(grid.x, grid.y, grid.width, grid.height);
      }
      if (gridBorder != null) {
         gridBorder.paintBorder(this, g2, grid.x, grid.y, grid.width, grid.height);
      }

      g2.setColor(getForeground());
      if (columnLabels != null) {
         // Labels beyond the number of columns are not drawn.
         for (int c = 0; c < columnLabels.length && c < columnCount(); c++) {
            Rectangle r = cellBounds(0, c);
            String label = columnLabels[c];
            // Each label is centred over its column with its descent ending 2 pixels above the
            // grid.
            g2.drawString(label, r.x + (r.width - fm.stringWidth(label)) / 2, grid.y - fm.getDescent() - 2);
         }
      }
      if (rowLabels != null) {
         for (int row = 0; row < rowLabels.length && row < rowCount(); row++) {
            Rectangle r = cellBounds(row, 0);
            if (rowLabels[row] != null) {
               // The baseline at (height + ascent - descent) / 2 below the cell top centres the
               // text's visible height on the row.
               g2.drawString(rowLabels[row], getInsets().left + 2, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
            }
         }
      }

      for (int r = 0; r < rowCount(); r++) {
         for (int c = 0; c < columnCount(); c++) {
            Rectangle cell = cellBounds(r, c);
            cells[r][c].paint(g2, cell);
            if (drawGridBorder) {
               g2.setColor(Color.GRAY);
               // The outline lies one pixel outside the cell, in the gap around it, so it does not
               // cover the cell's content or selection frame.
               g2.drawRect(cell.x - 1, cell.y - 1, cell.width + 1, cell.height + 1);
            }
         }
      }
      g2.dispose();
   }
}
