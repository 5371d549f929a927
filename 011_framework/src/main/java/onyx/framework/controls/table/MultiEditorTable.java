/*
 * Lets one table column use a different editor and renderer per row: MultiEditorTable asks its
 * RowEditorModel for a row's editor or renderer and falls back to the normal column or class
 * lookup when none is registered. The row model can be swapped at any time through
 * setRowEditorModel, and a null model means every row uses the default lookup. The main method
 * opens a frame with a small property sheet whose second and third rows edit through combo boxes.
 */
package onyx.framework.controls.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class MultiEditorTable extends OnyxTable {
	protected RowEditorModel rm;
    /**
     * Holds the column index of the most recent getCellEditor call, and stays -1 until the first
     * such call.
     */
    private int editingColumn = -1;

	public MultiEditorTable() {
		super();
		rm = null;
	}

	public MultiEditorTable(TableModel dm) {
		super(dm);
		rm = null;
	}
	
	public MultiEditorTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		rm = null;
	}
	
	public MultiEditorTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		rm = null;
	}

	public MultiEditorTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		rm = null;
	}

	public MultiEditorTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		rm = null;
	}
	
	public MultiEditorTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		rm = null;
	}
	
	public MultiEditorTable(TableModel dm, RowEditorModel rm) {
		super(dm, null, null);
		this.rm = rm;
	}

	public void setRowEditorModel(RowEditorModel rm) {
		this.rm = rm;
	}
	
	public RowEditorModel getRowEditorModel() {
		return rm;
	}

    /**
     * Overrides the JTable accessor, so callers get the column last passed to getCellEditor
     * instead of JTable's own tracked editing column.
     */
    public int getEditingColumn() {
        return editingColumn;
    }

	/**
	 * Because the lookup goes by row alone, a row's registered editor is used in every editable
	 * column of that row.
	 */
	public TableCellEditor getCellEditor(int row, int col) {
        // This is recorded before any lookup, so even a call that ends at the default editor
        // updates the value getEditingColumn returns.
        this.editingColumn = col;
		TableCellEditor tmpEditor = null;
		// A missing model and a row with no entry both reach the superclass lookup.
		if(rm!=null)
			tmpEditor = rm.getEditor(row);
		if(tmpEditor!=null)
			return tmpEditor;
		return super.getCellEditor(row, col);
	}

    /**
     * This mirrors getCellEditor, but it does not touch editingColumn.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer tmpRenderer = null;
        if(rm != null)
            tmpRenderer = rm.getRenderer(row);
        if(tmpRenderer != null)
            return tmpRenderer;
        return super.getCellRenderer(row, column);
    }

	/**
	 * The window-closing listener exits the whole JVM.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame(ActiveObjectDelegate$1.A_B_C_D("uerx"));

		f.setSize(300, 350);

		f.getContentPane().setLayout(new StackedBorderLayout());
		f.getContentPane().add(new PropPageTest(), ActiveObjectDelegate$1.A_B_C_D("Demxbx"));

		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		f.setVisible(true);
	}



	private static class PropPageTest extends JPanel {
		private JComboBox b;
		private MultiEditorTable table;
		private DefaultTableModel model;

		private String col_names[] = {ActiveObjectDelegate$1.A_B_C_D("Oapg"), ActiveObjectDelegate$1.A_B_C_D("Waowb")};

		private String anchor_values[] = {ActiveObjectDelegate$1.A_B_C_D("DEMXBX"), ActiveObjectDelegate$1.A_B_C_D("OOQXM"),
				ActiveObjectDelegate$1.A_B_C_D("OOQXMAHU]"),
				ActiveObjectDelegate$1.A_B_C_D("FARX"), ActiveObjectDelegate$1.A_B_C_D("TOXXMAHU]"), ActiveObjectDelegate$1.A_B_C_D("TOXXM"),
				ActiveObjectDelegate$1.A_B_C_D("TOXXMSDU]"), ActiveObjectDelegate$1.A_B_C_D("XERX"), ActiveObjectDelegate$1.A_B_C_D("OOQXMSDU]")};

		private String fill_values[] = {ActiveObjectDelegate$1.A_B_C_D("OOMG"), ActiveObjectDelegate$1.A_B_C_D("IOQK_KITJF"),
				ActiveObjectDelegate$1.A_B_C_D("WEQXNGHL"), ActiveObjectDelegate$1.A_B_C_D("COWL")};

		private void createGUI() {

			setLayout(new StackedBorderLayout());
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

			b = new JComboBox();

			// The model has 12 rows, which matches the 12 entries in prop_names, so getValueAt
			// never indexes past that array for column 0.
			model = new DefaultTableModel(col_names, 12) {
				public String prop_names[] = {ActiveObjectDelegate$1.A_B_C_D("Oapg"), ActiveObjectDelegate$1.A_B_C_D("Bpbllx"),
						ActiveObjectDelegate$1.A_B_C_D("Giop"), ActiveObjectDelegate$1.A_B_C_D("HtlhMapaa~"), ActiveObjectDelegate$1.A_B_C_D("HtlhTmcta"), ActiveObjectDelegate$1.A_B_C_D("Htlh]"),
						ActiveObjectDelegate$1.A_B_C_D("Htlh^"), ActiveObjectDelegate$1.A_B_C_D("Jprgqw"), ActiveObjectDelegate$1.A_B_C_D("Jrdh}"), ActiveObjectDelegate$1.A_B_C_D("Jrdh~"),
						ActiveObjectDelegate$1.A_B_C_D("Xelemr_"), ActiveObjectDelegate$1.A_B_C_D("Xelemr`")};

				// Column 0 is read from the fixed array and never from the model's stored data, so
				// any value set there would not be shown.
				public Object getValueAt(int r, int c) {
					if(c == 0) {
						return prop_names[r];
					}
					return super.getValueAt(r, c);
				}
				
				// Only the value column can be edited, which keeps the fixed names in column 0
				// read-only.
				public boolean isCellEditable(int row, int column) {
					if (column == 0)
						return false;
					else
						return true;
				}
			};

			table = new MultiEditorTable(model);

			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);

			// The editors are registered after the model is attached, and the table reads the
			// model only when a cell starts editing, so this order works.
			RowEditorModel rm = new RowEditorModel();

			table.setRowEditorModel( rm );

			// Each combo box is wrapped in a DefaultCellEditor, which commits the chosen item as
			// the cell's value.
			JComboBox anchorEditor = new JComboBox(anchor_values);
			rm.addEditorForRow(1, new DefaultCellEditor(anchorEditor));
			JComboBox fillEditor = new JComboBox(fill_values);
			rm.addEditorForRow(2, new DefaultCellEditor(fillEditor));

			add(b, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));
			add(table, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
		}

		public PropPageTest() {
			createGUI();
		}
	}

	/**
	 * Keeps separate row-to-editor and row-to-renderer maps, so a row can have either one or both.
	 */
	public static class RowEditorModel {
		private Hashtable<Integer, TableCellEditor> data;
        private Hashtable<Integer, TableCellRenderer> renderers;

		public RowEditorModel() {
			data = new Hashtable<Integer, TableCellEditor>();
            renderers = new Hashtable<Integer, TableCellRenderer>();
        }

		/**
		 * Hashtable does not accept null values, so a null editor throws a NullPointerException
		 * here. Use removeEditorForRow to clear a row instead.
		 */
		public void addEditorForRow(int row, TableCellEditor e) {
			data.put(new Integer(row), e);
		}

		public void removeEditorForRow(int row) {
			data.remove(new Integer(row));
		}

		/**
		 * The int is autoboxed to Integer, which equals the keys stored by addEditorForRow. A row
		 * with no entry returns null.
		 */
		public TableCellEditor getEditor(int row) {
			return (TableCellEditor) data.get(row);
		}

        public void addRendererForRow(int row, TableCellRenderer r) {
            renderers.put(row, r);
        }

        public void removeRendererForRow(int row) {
            renderers.remove(new Integer(row));
        }

        public TableCellRenderer getRenderer(int row) {
            return (TableCellRenderer) renderers.get(row);
        }
    }
}
