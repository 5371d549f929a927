/*
 * Extends OnyxTable with a header that draws a tri-state check box in each column a
 * CheckBoxTableModel lists as a global-selection column. A left click on such a header cell calls
 * doGlobalSelection on the model. Each constructor and each setModel or setColumnModel call runs
 * setup, which installs a new CustomHeader and click listener bound to the current column model.
 * The header asks the model for getGlobalSelectionState while painting. The table requests a
 * header repaint after every model event and every paint, so the boxes follow the data. For other
 * models the header draws no boxes and clicks do nothing.
 */
package onyx.framework.controls.table;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.checkboxes.TristateCheckBox;

/***
 * A custom JTable with a global select check-box per column
 */
public class CheckBoxTable extends OnyxTable
{
    
    public CheckBoxTable()
    {
        super();
        
        setup();
    }
    
    public CheckBoxTable(TableModel tm)
    {
        super(tm);
        
        setup();
    }
    
    /**
     * A header built on the previous column model would keep reading it, so a new one is made for
     * tcm.
     */
    public void setColumnModel(TableColumnModel tcm)
    {
        super.setColumnModel(tcm);
        
        setup();
    }
    
    public void setModel(TableModel tm)
    {
        super.setModel(tm);
        
        setup();
    }
    
    private void setup()
    {
        // Create the header
        CustomHeader ch = new CustomHeader(getColumnModel());
        // The listener is an inner class and reads the table's model at click time, so a later
        // setModel needs no listener change.
        ch.addMouseListener(new CheckHeaderMouseListener());
        // The previous header and its listener are replaced, so they are not stacked on each model
        // change.
        setTableHeader(ch);
    }
    
    public void tableChanged(TableModelEvent tme)
    {
        super.tableChanged(tme);
        
        JTableHeader jth = getTableHeader();
        if (jth != null)
        {
            // After a model change, for example one fired by doGlobalSelection, the header box
            // states are recomputed on its next paint.
            jth.repaint();
        }
    }
    
    public void paint(Graphics g)
    {
        super.paint(g);

        JTableHeader jth = getTableHeader();
        if (jth != null)
        {
            // The header is a separate component, so this only queues a header repaint and does
            // not call back into this paint.
            jth.repaint();
        }
    }
    
    /**
     * One TristateCheckBox serves as a stamp: it is moved, given a state and printed at each
     * matching column while painting.
     */
    private static class CustomHeader extends JTableHeader
    {
        private TristateCheckBox checkbox;
        private Dimension checkSize;
        
        public CustomHeader(TableColumnModel tcm)
        {
            super(tcm);
            
            // A throwaway one-column table is used only to measure a default header height.
            JTable jt = new JTable();
            jt.addColumn(new TableColumn(0, 1));
            
            checkbox = new TristateCheckBox();
            checkbox.setBorder(null);
            checkSize = checkbox.getPreferredSize();
            checkbox.setSize(checkSize);
            checkbox.setMaximumSize(checkSize);
            checkbox.setMinimumSize(checkSize);
            
            int maxHeight = jt.getTableHeader().getPreferredSize().height;
            // The extra 3 pixels make room for the stateful box, which is drawn 3 pixels right and
            // down of the blank one. Example: default height 18 and box height 20 give 23.
            maxHeight = Math.max(checkSize.height + 3, maxHeight);
            
            setPreferredSize(new Dimension(1, maxHeight));
        }
        
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            
            // Without a table there is no model to ask for columns or states.
            if (getTable() == null)
            {
                return;
            }
            
            Graphics2D g2 = (Graphics2D)g;
            TableColumnModel tcm = getColumnModel();
            
            if (getTable().getModel() instanceof CheckBoxTableModel)
            {
                CheckBoxTableModel m = (CheckBoxTableModel)getTable().getModel();
                Collection<Integer> columns = m.getGlobalSelectionColumns();
                // The original transform is kept so each column's offset is built from it fresh
                // and restored at the end.
                AffineTransform at = g2.getTransform();
                AffineTransform ct = new AffineTransform(at);
                
                if (columns != null)
                {
                    // Columns are walked in view order but matched by model index, so boxes move
                    // with reordered columns.
                    for (int i=0; i<tcm.getColumnCount(); i++)
                    {
                        TableColumn tc = tcm.getColumn(i);
                        
                        if (columns.contains(tc.getModelIndex()))
                        {
                            Rectangle chr = getHeaderRect(i);
                            
                            // Example: header cell x 100, width 80, height 24 and a 20x20 box give
                            // xPos 128 and yPos 0; the pair of stamps then spans 23 pixels, about
                            // centred.
                            int xPos = chr.x + chr.width/2;
                            xPos -= checkbox.getPreferredSize().width / 2;
                            xPos -= 2;
                            int yPos = chr.height/2 - checkbox.getPreferredSize().height / 2;
                            yPos -= 2;
                            ct.setTransform(at);
                            ct.translate(xPos, yPos);
                            
                            if (tc.equals(draggedColumn))
                            {
                                // The dragged column's box is shifted by draggedDistance so it
                                // follows the mouse with its header.
                                ct.translate(draggedDistance, 0);
                            }
                            
                            g2.setTransform(ct);
                            
                            Shape shape = g2.getClip();
                            
                            // If we're currently dragging a column, we need to set the clip to account for the column
                            // being dragged across
                            if (draggedColumn != null && !tc.equals(draggedColumn))
                            {
                                // r covers both stamps, blank and offset. Because g2 is already
                                // translated to (xPos, yPos), the clips below use coordinates
                                // measured from r's origin.
                                Rectangle r = new Rectangle(xPos, yPos, checkSize.width + 3, checkSize.height + 3);
                                for (int j=0; j<getColumnModel().getColumnCount(); j++)
                                {
                                    if (draggedColumn.equals(getColumnModel().getColumn(j)))
                                    {
                                        Rectangle r2 = getHeaderRect(j);
                                        r2.x += draggedDistance;
                                        
                                        if (r2.intersects(r))
                                        {
                                            if (r.x < r2.x) // The dragged column is to the right
                                            {
                                                // Example: r.x 128 and dragged left edge 140 clip to
                                                // the first 12 pixels, hiding the part under the
                                                // dragged column.
                                                g2.setClip(0, 0, r2.x-r.x, r.height);
                                            }
                                            else // The dragged column is to the left
                                            {
                                                // tmpX is how far the dragged column's right edge
                                                // reaches into r. Example: r.x 128, width 23,
                                                // dragged right edge at 135 give tmpX 7 and a clip
                                                // from 7 spanning 16 pixels.
                                                int tmpX = r2.x+r2.width-r.x;
                                                g2.setClip(tmpX, 0, r.width-tmpX, r.height);
                                            }
                                        }
                                        
                                        // Only one column can be the dragged one, so the search
                                        // stops once it is found.
                                        break;
                                    }
                                }
                            }
                            
                            checkbox.setState(TristateCheckBox.NOT_SELECTED);
                            // A blank box is printed first at the base position and serves as the
                            // background for the stateful box.
                            checkbox.print(g2);
                            
                            // Check our three states, and mark the checkbox accordingly
                            switch (m.getGlobalSelectionState(tc.getModelIndex()))
                            {
                                // NONE_SELECTED and ALL_SELECTED map directly; every other state,
                                // such as SOME_SELECTED, paints DONT_CARE.
                                case NONE_SELECTED:
                                    checkbox.setState(TristateCheckBox.NOT_SELECTED);
                                    break;
                                case ALL_SELECTED:
                                    checkbox.setState(TristateCheckBox.SELECTED);
                                    break;
                                default:
                                    checkbox.setState(TristateCheckBox.DONT_CARE);
                                    break;
                            }
                            
                            // Draw the stateful checkbox offset over the blank one
                            g2.translate(3, 3);
                            
                            checkbox.print(g2);
                            
                            // The clip is restored per column; the transform is reset by
                            // ct.setTransform(at) for the next column and fully restored below.
                            g2.setClip(shape);
                        }
                    }
                }
                
                // Putting the original transform back keeps any later drawing on g in untranslated
                // coordinates.
                g2.setTransform(at);
            }
        }
    }
    
    /**
     * Non-static, so getModel reaches the enclosing table's current model.
     */
    private class CheckHeaderMouseListener extends MouseAdapter
    {
        public CheckHeaderMouseListener()
        {
            super();
        }
        
        public void mouseClicked(MouseEvent me)
        {
            // Only the left button triggers a selection; other buttons are ignored.
            if (me.getButton() == MouseEvent.BUTTON1)
            {
                JTableHeader jth = (JTableHeader)me.getSource();
                TableColumnModel tcm = jth.getColumnModel();
                
                int columnIndex = tcm.getColumnIndexAtX(me.getX());
                // getColumnIndexAtX gives -1 for a click past the last column.
                if (columnIndex < 0)
                {
                    return;
                }
                // The model lists model indexes, so the clicked view column is converted before
                // the lookup.
                int modelIndex = tcm.getColumn(columnIndex).getModelIndex();
                TableModel m = getModel();
                if (m instanceof CheckBoxTableModel)
                {
                    Collection<Integer> columns = ((CheckBoxTableModel)m).getGlobalSelectionColumns();
                    // The click may land anywhere in the header cell, not just on the box; columns
                    // the model does not list are ignored.
                    if (columns != null && columns.contains(modelIndex))
                    {
                        ((CheckBoxTableModel)m).doGlobalSelection(modelIndex);
                        
                        if (jth.getTable() != null)
                        {
                            // Repainting the table also refreshes the header through the paint
                            // override.
                            jth.getTable().repaint();
                        }
                    }
                }
            }
        }
    }
    
    
    public static void main(String[] args)
    {
        // Demo model: ten Boolean rows in column 1, the only editable and only global-selection
        // column, with text cells in columns 0 and 2.
        CheckBoxTableModel m = new CheckBoxTableModel()
                               {
                                   private ArrayList<Boolean> boolVals;
                                   
                                   {
                                       // The ten values also fix the row count, since getRowCount
                                       // returns the list size.
                                       boolVals = new ArrayList<Boolean>();
                                       for (int i=0; i<10; i++)
                                       {
                                           boolVals.add(false);
                                       }
                                   }
                                    
                                    public boolean isCellEditable(int rowIndex, int columnIndex)
                                    {
                                        return (columnIndex == 1);
                                    }
                                    
                                    public Class<?> getColumnClass(int col)
                                    {
                                        if (col == 1)
                                        {
                                            return Boolean.class;
                                        }
                                        else
                                        {
                                            return String.class;
                                        }
                                    }
                                    
                                    public void doGlobalSelection(int column)
                                    {
                                        if (column == 1)
                                        {
                                            boolean select = false;
                                            boolean deselect = false;
                                            boolean setAll = false;
                                            
                                            GlobalSelectState gss = getGlobalSelectionState(column);
                                            
                                            // NONE_SELECTED and SOME_SELECTED both lead to
                                            // selecting every row; ALL_SELECTED clears every row.
                                            // Example: 3 of 10 true becomes 10 true, and a second
                                            // click makes all 10 false.
                                            switch (gss)
                                            {
                                                case NONE_SELECTED:
                                                    setAll = true;
                                                    break;
                                                case SOME_SELECTED:
                                                    setAll = true;
                                                    break;
                                                case ALL_SELECTED:
                                                    deselect = true;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            
                                            if (setAll)
                                            {
                                                select = true;
                                            }
                                            else if (!deselect)
                                            {
                                                // Any other state leaves the rows unchanged and
                                                // fires no event.
                                                return;
                                            }
                                            
                                            for (int i=0; i<boolVals.size(); i++)
                                            {
                                                boolVals.set(i, select);
                                            }
                                            
                                            fireTableDataChanged();
                                        }
                                    }
                                    
                                    public GlobalSelectState getGlobalSelectionState(int col)
                                    {
                                        if (col == 1)
                                        {
                                            boolean hasSelected = false;
                                            boolean hasUnselected = false;
                                            
                                            for (Boolean b : boolVals)
                                            {
                                                if (b)
                                                {
                                                    hasSelected = true;
                                                }
                                                else
                                                {
                                                    hasUnselected = true;
                                                }
                                            }
                                            
                                            // An empty list sets neither flag and so reports
                                            // SOME_SELECTED; a mix of values also gives
                                            // SOME_SELECTED.
                                            if (!hasSelected && hasUnselected)
                                            {
                                                return GlobalSelectState.NONE_SELECTED;
                                            }
                                            else if (hasSelected && !hasUnselected)
                                            {
                                                return GlobalSelectState.ALL_SELECTED;
                                            }
                                            else
                                            {
                                                return GlobalSelectState.SOME_SELECTED;
                                            }
                                        }
                                        
                                        // Columns other than 1 report NONE_SELECTED.
                                        return GlobalSelectState.NONE_SELECTED;
                                    }
                                    
                                    public Collection<Integer> getGlobalSelectionColumns()
                                    {
                                        // A new list is built on each call; header painting and
                                        // every header click call this.
                                        LinkedList<Integer> ll = new LinkedList<Integer>();
                                        ll.add(1);
                                        return ll;
                                    }
                                    
                                    public int getRowCount()
                                    {
                                        return boolVals.size();
                                    }

                                    public int getColumnCount()
                                    {
                                        return 3;
                                    }

                                    public Object getValueAt(int rowIndex, int columnIndex)
                                    {
                                        if (columnIndex == 1)
                                        {
                                            return boolVals.get(rowIndex);
                                        }
                                        // Non-Boolean cells show text built from the row and
                                        // column numbers.
                                        return ActiveObjectDelegate$1.A_B_C_D("Sov$") + rowIndex + ActiveObjectDelegate$1.A_B_C_D("-\"Bmi&") + columnIndex; //$NON-NLS-1$ //$NON-NLS-2$
                                    }
                                    
                                    public void setValueAt(Object obj, int row, int col)
                                    {
                                        if (col != 1)
                                        {
                                            return;
                                        }
                                        
                                        if (obj instanceof Boolean)
                                        {
                                            boolVals.set(row, (Boolean)obj);
                                        }
                                        else if (obj instanceof String)
                                        {
                                            // Boolean.valueOf gives true only for "true" in any
                                            // letter case; objects of other types change nothing
                                            // but still fire the event below.
                                            boolVals.set(row, Boolean.valueOf((String)obj));
                                        }
                                        
                                        // The data-changed event reaches tableChanged, which
                                        // requests the header repaint that updates the box state.
                                        fireTableDataChanged();
                                    }
                               };
        
        CheckBoxTable t = new CheckBoxTable();
        // setModel replaces the header the constructor installed, binding it to the new model's
        // columns.
        t.setModel(m);
        t.setShadePolicy(ShadePolicy.ODD_ROWS);
        
        JFrame jf = new JFrame();
        jf.setSize(500,500);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.add(new JScrollPane(t));
        jf.setVisible(true);
    }
}
