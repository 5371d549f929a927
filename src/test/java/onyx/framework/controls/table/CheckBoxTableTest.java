/*
 * Drives the select-all check box in a CheckBoxTable header by dispatching clicks to the header,
 * then reads the state back from a small in-memory model. The nested model keeps three check flags
 * in column 1 and reports ALL, NONE or SOME from them. Each global selection toggles all the flags
 * and fires a data change so the table refreshes.
 */
package onyx.framework.controls.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class CheckBoxTableTest
{
    /** Column 1 holds check boxes; its select-all box selects every row, or clears them all when all are selected */
    private static class Model extends CheckBoxTableModel
    {
        /**
         * The flags start mixed, one of three true, so the state begins as SOME_SELECTED.
         */
        final Boolean[] checked = {false, true, false};

        public int getRowCount() { return checked.length; }
        public int getColumnCount() { return 2; }
        public Object getValueAt(int row, int column) { return (column == 1)? checked[row] : "row " + row; }
        public Collection<Integer> getGlobalSelectionColumns() { return Arrays.asList(1); }

        public GlobalSelectState getGlobalSelectionState(int column)
        {
            // all is true when no entry is false, and none is true when no entry is true.
            boolean all = !Arrays.asList(checked).contains(false), none = !Arrays.asList(checked).contains(true);
            return all? GlobalSelectState.ALL_SELECTED : none? GlobalSelectState.NONE_SELECTED : GlobalSelectState.SOME_SELECTED;
        }

        public void doGlobalSelection(int column)
        {
            // Fills every flag with true unless all are already true. From mixed or none every row
            // is checked; from all every row is cleared.
            Arrays.fill(checked, getGlobalSelectionState(column) != GlobalSelectState.ALL_SELECTED);
            fireTableDataChanged();
        }
    }

    @Test
    void headerBoxSelectsTheColumn()
    {
        Model model = new Model();
        CheckBoxTable table = new CheckBoxTable(model);
        table.setShadePolicy(OnyxTable.ShadePolicy.ODD_ROWS);
        JTableHeader header = table.getTableHeader();
        header.setSize(150, 20);
        header.paint(new BufferedImage(150, 20, BufferedImage.TYPE_INT_ARGB).getGraphics());

        // a click in the header of column 1 (columns are 75 wide)
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 110, 10, 1, false, MouseEvent.BUTTON1));
        // From the mixed state, the first click checks all rows, so row 2, which was false, now
        // reads true.
        assertEquals(CheckBoxTableModel.GlobalSelectState.ALL_SELECTED, model.getGlobalSelectionState(1));
        assertEquals(true, table.getValueAt(2, 1));

        // column 0 has no box
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 30, 10, 1, false, MouseEvent.BUTTON1));
        // An x of 30 falls in column 0, which getGlobalSelectionColumns does not list, so the
        // state is unchanged.
        assertEquals(CheckBoxTableModel.GlobalSelectState.ALL_SELECTED, model.getGlobalSelectionState(1));

        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 110, 10, 1, false, MouseEvent.BUTTON1));
        // A second click on column 1, made from ALL_SELECTED, clears every row.
        assertEquals(CheckBoxTableModel.GlobalSelectState.NONE_SELECTED, model.getGlobalSelectionState(1));

        // a click right of the last column is ignored
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 160, 10, 1, false, MouseEvent.BUTTON1));
        // An x of 160 is beyond the 150-wide header, so no column is hit.
        assertEquals(CheckBoxTableModel.GlobalSelectState.NONE_SELECTED, model.getGlobalSelectionState(1));
    }
}
