package onyx.framework.sampleapplication;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class TableSampler extends JPanel {
	private boolean DEBUG = false;

	public TableSampler() {
		super(new GridLayout(1, 0));

		JTable table = new JTable(new MyTableModel());
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));

		//Create the scroll pane and add the table to it.
		JScrollPane scrollPane = new JScrollPane(table);

		//Set up column sizes.
		initColumnSizes(table);

		//Set up the Color and Sport columns' cell editors/renderers.
		setUpColorColumn(table, table.getColumnModel().getColumn(1));
		setUpSportColumn(table, table.getColumnModel().getColumn(2));

		//Add the scroll pane to this panel.
		add(scrollPane);
	}

	/*
	 * This method picks good column sizes.
	 * If all column heads are wider than the column's cells'
	 * contents, then you can just use column.sizeWidthToFit().
	 */
	private void initColumnSizes(JTable table) {
		MyTableModel model = (MyTableModel) table.getModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		Object[] longValues = model.longValues;
		TableCellRenderer headerRenderer =
			table.getTableHeader().getDefaultRenderer();

		for (int i = 0; i < 5; i++) {
			column = table.getColumnModel().getColumn(i);

			comp = headerRenderer.getTableCellRendererComponent(
					null, column.getHeaderValue(),
					false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			comp = table.getDefaultRenderer(model.getColumnClass(i)).
					getTableCellRendererComponent(
							table, longValues[i],
							false, false, 0, i);
			cellWidth = comp.getPreferredSize().width;

			if (DEBUG) {
				System.out.println(ActiveObjectDelegate$1.A_B_C_D("")
						+ i + ActiveObjectDelegate$1.A_B_C_D("")
						+ ActiveObjectDelegate$1.A_B_C_D("") + headerWidth
						+ ActiveObjectDelegate$1.A_B_C_D("") + cellWidth);
			}

			column.setPreferredWidth(Math.max(headerWidth, cellWidth));
		}
	}

	public void setUpColorColumn(JTable table, TableColumn colorColumn) {
		//Set up the editor for the color cells.
		colorColumn.setCellEditor(new ColorEditor());
		//Set up the renderer for the color cells.
		colorColumn.setCellRenderer(new ColorRenderer(true));
	}

	public void setUpSportColumn(JTable table, TableColumn sportColumn) {
		//Set up the editor for the sport cells.
		JComboBox comboBox = new JComboBox();
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		comboBox.addItem(ActiveObjectDelegate$1.A_B_C_D(""));
		sportColumn.setCellEditor(new DefaultCellEditor(comboBox));

		//Set up tool tips for the sport cells.
		DefaultTableCellRenderer renderer =
			new DefaultTableCellRenderer();
		renderer.setToolTipText(ActiveObjectDelegate$1.A_B_C_D(""));
		sportColumn.setCellRenderer(renderer);
	}

	class MyTableModel extends AbstractTableModel {
		private String[] columnNames = {ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D("")};
		private Object[][] data = {
				{ActiveObjectDelegate$1.A_B_C_D(""), new Color(255, 0, 0),
						ActiveObjectDelegate$1.A_B_C_D(""), new Integer(5), new Boolean(false)},
				{ActiveObjectDelegate$1.A_B_C_D(""), new Color(0, 255, 0),
						ActiveObjectDelegate$1.A_B_C_D(""), new Integer(3), new Boolean(true)},
				{ActiveObjectDelegate$1.A_B_C_D(""), new Color(255, 255, 0),
						ActiveObjectDelegate$1.A_B_C_D(""), new Integer(2), new Boolean(false)},
				{ActiveObjectDelegate$1.A_B_C_D(""), new Color(255, 0, 255),
						ActiveObjectDelegate$1.A_B_C_D(""), new Integer(20), new Boolean(true)},
				{ActiveObjectDelegate$1.A_B_C_D(""), new Color(0, 0, 255),
						ActiveObjectDelegate$1.A_B_C_D(""), new Integer(10), new Boolean(false)}
		};

		public final Object[] longValues = {ActiveObjectDelegate$1.A_B_C_D(""), new Integer(20),
				ActiveObjectDelegate$1.A_B_C_D(""), new Integer(20), Boolean.TRUE};

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/*
		 * JTable uses this method to determine the default renderer/
		 * editor for each cell.  If we didn't implement this method,
		 * then the last column would contain text ("true"/"false"),
		 * rather than a check box.
		 */
		@Override
		public Class<?> getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/*
		 * Don't need to implement this method unless your table's
		 * editable.
		 */
		@Override
		public boolean isCellEditable(int row, int col) {
			//Note that the data/cell address is constant,
			//no matter where the cell appears onscreen.
			if (col < 1) {
				return false;
			} else {
				return true;
			}
		}

		/*
		 * Don't need to implement this method unless your table's
		 * data can change.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) {
			if (DEBUG) {
				System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + row + ',' + col
						+ ActiveObjectDelegate$1.A_B_C_D("") + value
						+ ActiveObjectDelegate$1.A_B_C_D("")
						+ value.getClass() + ')');
			}

			data[row][col] = value;
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
				printDebugData();
			}
		}

		private void printDebugData() {
			int numRows = getRowCount();
			int numCols = getColumnCount();

			for (int i = 0; i < numRows; i++) {
				System.out.print(ActiveObjectDelegate$1.A_B_C_D("") + i + ':');
				for (int j = 0; j < numCols; j++) {
					System.out.print(ActiveObjectDelegate$1.A_B_C_D("") + data[i][j]);
				}
				System.out.println();
			}
			System.out.println(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}

	/*
	 * ColorRenderer renders colors in its panel.
	 */
	public static class ColorRenderer extends JLabel
	implements TableCellRenderer {
		Border unselectedBorder = null;
		Border selectedBorder = null;
		boolean isBordered = true;

		public ColorRenderer(boolean isBordered) {
			this.isBordered = isBordered;
			setOpaque(true); //MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(
				JTable table, Object color,
				boolean isSelected, boolean hasFocus,
				int row, int column) {
			Color newColor = (Color) color;
			setBackground(newColor);
			if (isBordered) {
				if (isSelected) {
					if (selectedBorder == null) {
						selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
								table.getSelectionBackground());
					}
					setBorder(selectedBorder);
				} else {
					if (unselectedBorder == null) {
						unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5,
								table.getBackground());
					}
					setBorder(unselectedBorder);
				}
			}

			setToolTipText(ActiveObjectDelegate$1.A_B_C_D("") +
					newColor.getRed() + ActiveObjectDelegate$1.A_B_C_D("")
					+ newColor.getGreen() + ActiveObjectDelegate$1.A_B_C_D("")
					+ newColor.getBlue());
			return this;
		}
	}

	/*
	 * The editor button brings up a color chooser.
	 * When the button is pushed, the dialog is shown.
	 * When the dialog's OK button is pressed, the color is set.
	 */
	public static class ColorEditor extends AbstractCellEditor
	implements TableCellEditor, ActionListener {
		Color currentColor;
		JButton button;
		JColorChooser colorChooser;
		JDialog dialog;
		protected static final String EDIT = "";

		public ColorEditor() {
			button = new JButton();
			button.setActionCommand(ActiveObjectDelegate$1.A_B_C_D(""));
			button.addActionListener(this);
			button.setBorderPainted(false);

			//Set up the dialog that the button brings up.
			colorChooser = new JColorChooser();
			dialog = JColorChooser.createDialog(button,
					ActiveObjectDelegate$1.A_B_C_D(""),
					true,  //modal
					colorChooser,
					this,  //OK button handler
					null); //no CANCEL button handler
		}

		/**
		 * Handles events from the editor button and from the dialog's OK button.
		 */
		public void actionPerformed(ActionEvent e) {
			if (ActiveObjectDelegate$1.A_B_C_D("").equals(e.getActionCommand())) {
				//The user has clicked the cell, so
				//bring up the dialog.
				button.setBackground(currentColor);
				colorChooser.setColor(currentColor);
				dialog.setVisible(true);

				fireEditingStopped(); //Make the renderer reappear.

			} else { //User pressed dialog's "OK" button.
				currentColor = colorChooser.getColor();
			}
		}

		//Implement the one CellEditor method that AbstractCellEditor doesn't.
		public Object getCellEditorValue() {
			return currentColor;
		}

		//Implement the one method defined by TableCellEditor.
		public Component getTableCellEditorComponent(JTable table,
				Object value,
				boolean isSelected,
				int row,
				int column) {
			currentColor = (Color) value;
			return button;
		}
	}
}
