/*
 * Builds and shows a window that stacks four GridSelector examples vertically, each a grid of
 * selectable cells. The first grid holds images, the second and third hold generated colour
 * gradients, and the fourth is built from a ColorSpaceSwatch rather than from a cell array. Every
 * selector registers this frame as its GridSelectionListener, so a selection in any grid ends up
 * in gridSelectionPerformed, which prints the row and column. All setup happens in the constructor
 * and must be complete before the pack and setVisible calls at its end.
 */
package onyx.framework.controls.gridselector;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.color.swatch.BasicSwatch;
import onyx.framework.color.swatch.ColorSpaceSwatch;
import onyx.framework.utils.ImageUtil;

// Test code

public class GridSelectorTest extends JFrame implements GridSelectionListener {

   /**
    * Each section follows the same order: fill a cell array, build optional row and column label
    * arrays, construct the GridSelector, configure it, then add a caption label and the selector
    * to the panel.
    */
   public GridSelectorTest() {

      JPanel panel = new JPanel();
      // BoxLayout along Y_AXIS stacks the captions, spacer struts and selectors top to bottom in
      // the order they are added.
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      int rows = 1;
      int columns = 6;

      // 1: create the grid of cells
      GridImageSelectable[][] cells = new GridImageSelectable[rows][columns];
      Image image;
      // The image cycles with the column index modulo 3, so with six columns, columns 0 and 3
      // share one image resource, columns 1 and 4 another, and columns 2 and 5 the third.
      for (int iI=0; iI < rows; iI++) {
         for (int iJ=0; iJ < columns; iJ++) {
            switch (iJ % 3) {
               case 1:
                  image = ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("uerxNihan:9&}dj")).getImage();
                  break;
               case 2:
                  image = ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("uerxNihan::&}dj")).getImage();
                  break;
               case 0:
               default:
                  image = ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("uerxNihan:<&}dj")).getImage();
                  break;
            }
            cells[iI][iJ] = new GridImageSelectable(image);
         }
      }
      // Preselects the second cell of the first row; this needs at least one row and two columns,
      // or the array access throws.
      cells[0][1].setSelected(true);
      
      // 2: create the column labels
      String[] rowLabels = null;
      // Only column labels are built for the first grid; the row labels stay null and are passed
      // to the GridSelector that way.
      String[] columnLabels = new String[columns];
      for (int iI=0; iI < columns; iI++) {
         columnLabels[iI] = ActiveObjectDelegate$1.A_B_C_D("") + iI;
      }

      // 3: assemble everything
      final GridSelector gridSelector = new GridSelector(cells, rowLabels, columnLabels, 1);
      gridSelector.addGridSelectionListener(this);
      gridSelector.setGridBorder(BorderFactory.createLineBorder(Color.RED));
      gridSelector.drawGridBorder(true);
      gridSelector.setCellSize(60,60);
      gridSelector.setColumnLabelHeight(24);

      panel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("Timeia'Ofino-_ldvsg{||")));
      panel.add(gridSelector);
      
      //-----------------------------------------------------------------------
      
      int numRows = 4;
      int numCols = 20;
      
      GridColorSelectable[][] cells2 = new GridColorSelectable[numRows][numCols];

      Color selectionColor = Color.red;

      // Each row gets its own selection colour (red, green, blue, white), which is applied to
      // every cell in that row.
      for (int iI=0; iI < numRows; iI++) {
         switch (iI) {
            case 1:  selectionColor = Color.green;   break;
            case 2:  selectionColor = Color.blue;    break;
            case 3:  selectionColor = Color.white; break;
            case 0:
            default: selectionColor = Color.red;   break;
         }
         for (int iJ=0; iJ < numCols; iJ++) {
            // The channel value falls from 255 in the first column to 0 in the last; with 20
            // columns, column 10 gives 255 - (int)(255 * 10 / 19) = 255 - 134 = 121.
            double fraction = 255 - (int)(255 * ((double)iJ / (numCols - 1)));
            Color color = null;
            // One or three channels vary while the rest stay at 255, so rows 0 to 3 fade from
            // white to cyan, magenta, yellow and black respectively.
            switch (iI) {
               case 1:  color = new Color(255, (int)fraction, 255);  break;
               case 2:  color = new Color(255, 255, (int)fraction);  break;
               case 3:  color = new Color((int)fraction, (int)fraction, (int)fraction);  break;
               case 0:
               default: color = new Color((int)fraction, 255, 255);  break;
            }
            cells2[iI][iJ] = new GridColorSelectable(color);
            cells2[iI][iJ].setSelectionColor(selectionColor);
         } // for iJ
      } // for iI

      // 2: create the row labels
      String[] rowLabels2 = new String[] {ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")};

      // 3: create the column labels
      String[] columnLabels2 = new String[numCols];
      for (int iI=0; iI < numCols; iI++) {
         // Column labels count up in steps of five: 5, 10, and so on up to 100 for 20 columns.
         columnLabels2[iI] = Integer.toString(5 * (iI + 1));
      }

      // 4: assemble everything
      final GridSelector gridSelector2 = new GridSelector(cells2, rowLabels2, columnLabels2, 1);
      gridSelector2.addGridSelectionListener(this);
      gridSelector2.setBorder(BorderFactory.createLineBorder(Color.black));
      gridSelector2.setCellSize(28,28);
      gridSelector2.setGridBackground(Color.LIGHT_GRAY);
      gridSelector2.setGridBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
      Font font = gridSelector2.getFont();
      // ORing BOLD into the current style keeps any italic, and the size is carried over
      // unchanged.
      gridSelector2.setFont(font.deriveFont(font.getStyle() | Font.BOLD, font.getSize()));

      panel.add(Box.createVerticalStrut(8));
      panel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
      panel.add(gridSelector2);

      //-----------------------------------------------------------------------

      GridColorSelectable[][] cells3 = new GridColorSelectable[numRows][numCols];

      for (int iI=0; iI < numRows; iI++) {
         for (int iJ=0; iJ < numCols; iJ++) {
            double d = 255 - (int)(255 * ((double)iJ / (numCols - 1)));
            Color color = null;
            // The same ramp as the second grid, but with the channels swapped, so rows fade from
            // white to red, green, blue and black.
            switch (iI) {
               case 1:  color = new Color((int)d, 255, (int)d);  break;
               case 2:  color = new Color((int)d, (int)d, 255);  break;
               case 3:  color = new Color((int)d, (int)d, (int)d);  break;
               case 0:
               default: color = new Color(255, (int)d, (int)d);  break;
            }
            cells3[iI][iJ] = new GridColorSelectable(color);
         } // for iJ
      } // for iI

      // This selector is built from the cells alone, with no row or column labels.
      final GridSelector gridSelector3 = new GridSelector(cells3, 3);
      gridSelector3.addGridSelectionListener(this);
      gridSelector3.setCellSize(28,28);

      panel.add(Box.createVerticalStrut(8));
      panel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
      panel.add(gridSelector3);

      //-----------------------------------------------------------------------

      int numRows4 = 20;
      String[] columnLabels4 = new String[numRows4];
      for (int iI=0; iI < numRows4; iI++) {
         // Labels are percentages of the count: (iI + 1) * (100.0 / 20) gives 5, 10, and so on up
         // to 100; for a count that does not divide 100, the cast truncates, so 3 gives 33 and 66
         // for the first two.
         columnLabels4[iI] = Integer.toString((int)((iI + 1) * (100.0 / numRows4)));
      }

      ColorSpace colorSpace = OnxColorSpace.getInstance(3005);
      // The swatch receives both the label count and the labels themselves, so the two always
      // match here.
      BasicSwatch swatch = new ColorSpaceSwatch(colorSpace, columnLabels4.length, columnLabels4);

      ArrayList list = new ArrayList();
      list.add(Integer.valueOf(1));
      list.add(Integer.valueOf(3));
      // Row indices 1 and 3 are passed to setVisibleRows as Integer objects in an untyped list.
      swatch.setVisibleRows(list);

      GridSelector gridSelector4 = new GridSelector(swatch, 4);
      gridSelector4.addGridSelectionListener(this);
      gridSelector4.setCellSize(28,28);
      gridSelector4.setGridBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(5,5,5,5)));

      // Selects row 1, column 10 in code, after this frame has been registered as the listener.
      gridSelector4.selectCell(1,10);

      panel.add(Box.createVerticalStrut(8));
      panel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
      panel.add(gridSelector4);

      //-----------------------------------------------------------------------

      add(panel);
      // pack sizes the frame from the panel's preferred size, so all selectors must be configured
      // before this call; EXIT_ON_CLOSE ends the program when the window closes.
      pack();
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setVisible(true);
   } // GridSelectorTest()

   public static void main(String[] args) {
      // Constructing the frame is enough, because the constructor packs and shows it.
      GridSelectorTest test = new GridSelectorTest();
   }

   /**
    * Receives selections from all four selectors through the same method; the printed line holds
    * only the row and column, so it does not tell the grids apart.
    */
   public void gridSelectionPerformed(GridSelectionEvent evt) {
      System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + evt.getRow() + ActiveObjectDelegate$1.A_B_C_D("") + evt.getColumn());
   }
   
}
