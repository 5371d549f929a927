package onyx.framework.controls.table;

import java.util.Collection;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for a CheckBoxTable: the columns it names get a select-all box in the header, which
 * shows the column's selection state and selects or clears the column when clicked.
 */
public abstract class CheckBoxTableModel extends AbstractTableModel
{
    /** How much of a column is selected */
    public enum GlobalSelectState
    {
        NONE_SELECTED,
        SOME_SELECTED,
        ALL_SELECTED
    }
    
    /**
     * The model indices of the columns that have a select-all box.
     */
    public abstract Collection<Integer> getGlobalSelectionColumns();
    
    public abstract GlobalSelectState getGlobalSelectionState(int column);
    
    /**
     * Called when the select-all box of the column is clicked.
     */
    public abstract void doGlobalSelection(int column);
}
