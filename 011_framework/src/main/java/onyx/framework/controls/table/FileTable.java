package onyx.framework.controls.table;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.utils.SystemUtils;

@LanguageResourceKey("framework/controls/table")
public class FileTable extends JTable {

    private ArrayList<File> filesToRead;
    private FileSystemView fsv;

    DetailsTableModel detailsTableModel;

    // These must be kept in order of the columns
    private static final int COLUMN_FILENAME = 0;
    private static final int COLUMN_FILESIZE = 1;
    private static final int COLUMN_FILETYPE = 2;
    private static final int COLUMN_FILEDATE = 3;
    private static final int COLUMN_COLCOUNT = 4;

    // Preferred widths of the columns
    private int[] COLUMN_WIDTHS = { 350, 75, 120, 120 };

    private boolean listViewWindowsStyle;

    public FileTable(Collection<File> files) {

        // We are passed in a collection of Files
        filesToRead = new ArrayList<File>(files);

        // Get a file system view instance for access to files and meta data
        // about those files
        fsv = FileSystemView.getFileSystemView();

        // Must run after filesToRead is set, because the model's constructor reads it.
        initializeTable();
    }

    private void initializeTable() {

        // Tells us if we should be viewing in a 'Windows' style or not
        listViewWindowsStyle = SystemUtils.isWindows();

        // Create a new model to hold the file details
        detailsTableModel = new DetailsTableModel();
        // The model must be set before the column model is read, because the columns come from it.
        setModel(detailsTableModel);

        // Allows us to do sorting
        setAutoCreateRowSorter(true);

        // Stops drawing of a grid
        setShowGrid(false);

        // Increase the row height by one pixel
        setRowHeight(getRowHeight() + 1);

        // Get the embedded table column model
        TableColumnModel columnModel = getColumnModel();

        // Loop through the column widths and set them
        for (int i = 0; i < COLUMN_COLCOUNT; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMN_WIDTHS[i]);
        }

        putClientProperty(ActiveObjectDelegate$1.A_B_C_D("Uaapb,puOagoAe~|"), Boolean.TRUE);

        DetailsTableCellRenderer renderer = new DetailsTableCellRenderer();
        setDefaultRenderer(File.class, renderer);
        setDefaultRenderer(Date.class, renderer);
        setDefaultRenderer(FileSize.class, renderer);
        // The type column has no specific class, so it falls back to Object and uses the same
        // renderer.
        setDefaultRenderer(Object.class, renderer);
    }

    /**
     * This allows us to take in new files for rendering
     * Clear selection here so we don't try to draw a selection area that no longer exists
     *
     * @param files the files to show
     */
    public void setFiles(Collection<File> files) {

        clearSelection();
        filesToRead = new ArrayList<File>(files);

        // Set for the model to read from us
        detailsTableModel.setFiles();

        // Draw us on the screen
        this.updateUI();
    }

    /**
     * Returns the selected entries that are regular files, mapping view rows
     * to model rows so that sorting is taken into account
     *
     * @return the selected files
     */
    public Collection<File> getSelectedFiles() {
        ArrayList<File> selEntries = new ArrayList<>();
        int[] viewRows = this.getSelectedRows();

        for (int viewRow : viewRows) {
            // Selected rows are view indices; with the row sorter active they must be mapped back
            // to model rows before indexing filesToRead, which shares the model's order.
            int realRow = convertRowIndexToModel(Integer.valueOf(viewRow));
            // Only regular files are returned, so selected directories and entries that no longer
            // exist are left out.
            if (filesToRead.get(realRow).isFile()) {
                selEntries.add(filesToRead.get(realRow));
            }
        }
        return selEntries;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // The view column is mapped to the model column so the size column stays right aligned
        // after a column is moved.
        int col = convertColumnIndexToModel(column);
        if (c instanceof JLabel) {
            if (col == COLUMN_FILESIZE) {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
            } else {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.LEADING);
            }
        }
        return c;
    }

    private String getString(final String key) {
        return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
    }


    /**
     * Model which holds details from the file list
     */
    class DetailsTableModel extends AbstractTableModel {

        /**
         * These names are indexed by the column constants and must stay in the same order.
         */
        String[] columnNames = {
                getString(ActiveObjectDelegate$1.A_B_C_D("giog")),
                getString(ActiveObjectDelegate$1.A_B_C_D("tiyg")),
                getString(ActiveObjectDelegate$1.A_B_C_D("uysg")),
                getString(ActiveObjectDelegate$1.A_B_C_D("eawg"))
        };

        DefaultListModel listModel;

        DetailsTableModel() {

            // Create the new list model
            listModel = new DefaultListModel<File>();

            // Go through our file list and add it to the model
            for (File f : filesToRead) {
                listModel.addElement(f);
            }
        }

        /**
         * Reloads the model from the current file list
         */
        public void setFiles() {

            // Clear the list first!
            if (listModel.size() > 0) {
                listModel.removeAllElements();
            }

            // Go through our file list and add it to the model
            for (File f : filesToRead) {
                listModel.addElement(f);
            }
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return listModel.getSize();
        }

        @Override
        public int getColumnCount() {
            return COLUMN_COLCOUNT;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        /**
         * Sizes and dates use their own comparable types, so the row sorter orders them by value
         * and not by text.
         */
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case COLUMN_FILENAME:
                    return File.class;
                case COLUMN_FILESIZE:
                    return FileSize.class;
                case COLUMN_FILEDATE:
                    return Date.class;
            }
            return super.getColumnClass(columnIndex);
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            File f = null;

            try {
                f = (File) listModel.getElementAt(rowIndex);
            } catch (IndexOutOfBoundsException ex) {
                return null;
            }

            switch (columnIndex) {
                case COLUMN_FILENAME:
                    // The renderer will convert to a name.
                    return f;
                case COLUMN_FILESIZE:
                    // Directories and missing files have no size, so the cell is empty and those
                    // rows sort apart from real sizes.
                    if (f.exists() && !f.isDirectory()) {
                        return new FileSize(f.length());
                    } else {
                        return null;
                    }
                case COLUMN_FILETYPE:
                    if (!f.exists()) {
                        return null;
                    }

                    // Render with file system type
                    return fsv.getSystemTypeDescription(f);

                case COLUMN_FILEDATE:
                    if (!f.exists() || fsv.isFileSystemRoot(f)) {
                        return null;
                    }
                    long d = f.lastModified();
                    // File.lastModified returns 0 when the time cannot be read, so that case shows
                    // an empty cell rather than the epoch.
                    return (d == 0L) ? null : new Date(d);
                default:
                    break;
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
    }

    /**
     * Renderer for the cells of the file table
     */
    class DetailsTableCellRenderer extends DefaultTableCellRenderer {

        // Format of our dates
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale());

        /**
         * Alter bounds to adjust even while columns are being dragged.  Shrink to
         * align right for proper alignment of numbers
         */
        public void setBounds(int x, int y, int width, int height) {

            // In Windows style, leading-aligned cells shrink to their text width plus 4, so only
            // the text area is drawn. Every other cell is shifted 4 pixels left.
            if (listViewWindowsStyle && getHorizontalAlignment() == SwingConstants.LEADING) {
                width = Math.min(width, getPreferredSize().width + 4);
            } else {
                x -= 4;
            }

            super.setBounds(x, y, width, height);
        }

        /* Pads the cell by 4 pixels on the left and right */
        @Override
        public Insets getInsets(Insets i) {
            // The 4 pixels are added on top of the insets that super returns, so each side gets
            // the base insets plus 4.
            Insets ins = super.getInsets(i);
            ins.left += 4;
            ins.right += 4;
            return ins;
        }

        /**
         * Main drawing component; only the name column is drawn as selected
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

            // Compared by model index, so the name column keeps the selection colour even after
            // columns are dragged into a new order.
            if (table.convertColumnIndexToModel(vColIndex) != COLUMN_FILENAME) {
                isSelected = false;
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    rowIndex, vColIndex);
        }

        /**
         * Sets the value for the cell
         *
         * @param value the cell value
         */
        public void setValue(Object value) {
            // Assume null icon until set
            setIcon(null);

            // If the incoming value is a file type
            if (value instanceof File) {
                File f = (File) value;

                // Make sure the component text is set to the correct file name here
                setText(fsv.getSystemDisplayName(f));

                // Get the icon for the file
                setIcon(fsv.getSystemIcon(f));
            } else if (value instanceof Date) {
                setText(df.format((Date) value));
            } else if (value instanceof FileSize) {
                setText(((FileSize) value).toString());
            } else {
                super.setValue(value);
            }
        }
    }

    /**
     * The individual objects in this class are sorted correctly with respect to
     * other file sizes. In the Windows style they are always shown in kilobytes.
     */
    private class FileSize implements Comparable<FileSize> {
        private long fileSize;

        public FileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int compareTo(FileSize arg) {
            long argFileSize = arg.getFileSize();

            // Uses plain comparisons instead of subtracting, so sizes that differ by more than the
            // int range still order correctly.
            if (fileSize < argFileSize) {
                return -1;
            }
            if (fileSize == argFileSize) {
                return 0;
            }
            return 1;
        }

        @Override
        public String toString() {

            String format;
            long value;

            // If Windows style...
            if (listViewWindowsStyle) {
                // Kilobytes, always adding one
                value = fileSize / 1024 + 1;
                format = ActiveObjectDelegate$1.A_B_C_D("!KA");
            } else {
                // Assume Kilobytes
                value = fileSize / 1024;
                if (value < 1024) {
                    if (value == 0) {
                        // Report files less than one KB with 1 KB
                        value = 1;
                    }
                    format = ActiveObjectDelegate$1.A_B_C_D("!KA");
                    return value + format;
                }

                // To Megabytes now
                value /= 1024;
                format = ActiveObjectDelegate$1.A_B_C_D("!MA");
                if (value < 1024) {
                    return value + format;
                }

                // Must be Gigabytes!
                value /= 1024;
                format = ActiveObjectDelegate$1.A_B_C_D("!GA");
            }
            return value + format;
        }
    }
}
