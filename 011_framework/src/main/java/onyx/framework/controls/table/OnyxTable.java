/*
 * A JTable that can shade every odd row. setShadePolicy stores the choice and repaints;
 * prepareRenderer applies it cell by cell as each renderer is prepared.
 */
package onyx.framework.controls.table;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable that can shade alternate rows.
 */
public class OnyxTable extends JTable
{
    /** Which rows get shaded */
    public enum ShadePolicy
    {
        ODD_ROWS
    }
    
    /**
     * Null means no row is shaded.
     */
    private ShadePolicy shadePolicy = null;
    
    public OnyxTable()
    {
        super();
    }
    
    public OnyxTable(TableModel dm)
    {
        super(dm);
    }
    
    public OnyxTable(TableModel dm, TableColumnModel cm)
    {
        super(dm, cm);
    }
    
    public OnyxTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
    {
        super(dm, cm, sm);
    }
    
    public OnyxTable(int numRows, int numColumns)
    {
        super(numRows, numColumns);
    }
    
    public OnyxTable(Vector rowData, Vector columnNames)
    {
        super(rowData, columnNames);
    }
    
    public OnyxTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }
    
    public void setShadePolicy(ShadePolicy shadePolicy)
    {
        this.shadePolicy = shadePolicy;
        // Repaints so the new shading shows at once.
        repaint();
    }
    
    /**
     * Unselected cells of shaded rows get a background a little darker than the table's.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        // Selected cells keep the selection background set by super.
        if (!isCellSelected(row, column))
        {
            // Unselected cells are always set to a background, so a renderer reused from a shaded
            // row does not carry that shade into the next row.
            Color background = getBackground();
            // row is the view row, so shading follows the order on screen.
            if (shadePolicy == ShadePolicy.ODD_ROWS && row % 2 == 1)
            {
                // Each channel drops by 16, clamped at 0: a white background (255, 255, 255)
                // becomes (239, 239, 239).
                background = new Color(Math.max(background.getRed() - 16, 0), Math.max(background.getGreen() - 16, 0),
                        Math.max(background.getBlue() - 16, 0));
            }
            c.setBackground(background);
        }
        return c;
    }
}
