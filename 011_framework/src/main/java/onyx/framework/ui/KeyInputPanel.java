/*
 * Builds a read-only, two-column table of key bindings. The constructor copies the displayed
 * bindings into keyItem once, and the table model, the cell renderer and the tooltip all read that
 * vector by row index, so table row n is always keyItem element n. The model returns plain
 * strings, but both columns are drawn by KeyLabel, which rebuilds its child labels for each cell.
 * Column headers are localized through getString, and a row height can be set from an application
 * property.
 */
package onyx.framework.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.BasicInputMap.KeyBinding;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.ImageUtil;

/**
 * A panel that displays the key bindings for particular actions.
 */
@LanguageResourceKey("framework/ui")
public class KeyInputPanel extends JPanel implements ActionListener {
	/**
	 * Snapshot filled only in the constructor; bindings added to BasicInputMap later never appear
	 * in the table.
	 */
	private Vector<BasicInputMap.KeyBinding> keyItem;

	public KeyInputPanel() {
		setLayout(new StackedBorderLayout());
		
		keyItem = new Vector<BasicInputMap.KeyBinding>();
	
		for (KeyBinding binding : BasicInputMap.getKeyBindings()) {
			// Bindings whose isDisplayed is false are skipped, so getRowCount equals the number of
			// displayed bindings.
			if (binding.isDisplayed()) {
				keyItem.add(binding);
			}
		}
		
		final JTable table = new JTable(new KeyTableModel()) {
			public String getToolTipText(MouseEvent e) {
				// find tooltip corresponding to action at given row 
				int row = rowAtPoint(e.getPoint());
				
				// rowAtPoint gives -1 below the last row; returning null shows no tooltip there.
				if (row == -1) {
					return null;
				}
				
				Object o = keyItem.get(row);
				if (o == null) {
					return null;
				}
				
				return ((KeyBinding) o).getDescription();
			}
		};

		int rows = 0;
		String unadjustedMode = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("vsh]aaag~f\u007fUkca|Pc|jr")); //$NON-NLS-1$
		// The row value is read only when the first property is present and does not parse as
		// true; a non-numeric value makes Integer.parseInt throw out of the constructor.
		if (unadjustedMode != null && !Boolean.valueOf(unadjustedMode).booleanValue()) {
			String rowCount = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("gomx\\wp~n")); //$NON-NLS-1$
			if (rowCount != null) {
				rows = Integer.parseInt(rowCount);
			}
		}
		// For example, a value of 20 gives rows 24 pixels high; values of 12 or less keep the
		// table's default height.
		if (rows > 12) {
			table.setRowHeight(rows + 4);
		}
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setVisible(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.getColumnModel().getColumn(0).setCellRenderer(new KeyLabel());
		table.getColumnModel().getColumn(1).setCellRenderer(new KeyLabel());
		table.setDragEnabled(false);
		// A tiny preferred viewport keeps the scroll pane from asking for room for every row, so
		// the surrounding layout decides its size.
		table.setPreferredScrollableViewportSize(new Dimension(10, 10));

		// Set up the scroll pane to add to the Tab
		JScrollPane volScroll = new JScrollPane(table);
		volScroll.getViewport().setBackground(
				Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("tvdnaeudXkfhd\u0080"))); //$NON-NLS-1$
		add(volScroll, ActiveObjectDelegate$1.A_B_C_D("Demxbx")); //$NON-NLS-1$

	}
	
	public void setInputMap(BasicInputMap inputMap) {
	}

	public void actionPerformed(ActionEvent ev) {
	}

	private class KeyLabel extends JComponent implements TableCellRenderer {
		private Color background;

		public KeyLabel() {
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setBorder(new EmptyBorder(0, 2, 0, 2));
		}

		/** Fills the cell with the binding's name or its key strokes */
		public Component getTableCellRendererComponent(JTable table, Object val,
				boolean isSelected, boolean hasFocus, int row, int col) {

			// The colour follows the table's selected row rather than the isSelected argument, and
			// paint uses it for the whole cell.
			if (table.getSelectedRow() == row) {
				background = table.getSelectionBackground();
			} else {
				background = table.getBackground();
			}

			KeyBinding binding = (KeyBinding) keyItem.get(row);
			Vector<KeyStroke> keystrokes = binding.getStrokes();

			// One renderer instance serves every cell, so the previous cell's labels must be
			// removed before new ones are added.
			this.removeAll();

			if (col == 0) {
				JLabel description = new JLabel(binding.getName());
				add(description);

			} else if (col == 1) {
				for (KeyStroke stroke : keystrokes) {
					JLabel item = new JLabel(BasicInputMap.getBindingString(stroke));
					item.setIcon(ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("jmdebw*mnq%|ck"))); // icon is for show, not-interactive/editable

					add(item);
					// Comparing by identity with the last element puts a 30-pixel strut between
					// strokes but not after the final one.
					if (stroke != keystrokes.lastElement()) {
						add(Box.createHorizontalStrut(30));
					}
				}
			}

			return this;
		}

		// Just make sure it's painted the correct colors
		public void paint(Graphics g) {
			Rectangle bounds = getBounds();
			// A plain JComponent paints no background of its own, so the cell is filled before its
			// children are painted.
			g.setColor(background);
			g.fillRect(0, 0, bounds.width, bounds.height);
			super.paint(g);
		}

	}

	private class KeyTableModel extends AbstractTableModel {
		private static final int NAME_COL = 0;
		private static final int SHORTCUT_COL = 1;

		public KeyTableModel() {
		}

		public int getRowCount() {
			return keyItem.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int col) {
			if (col == NAME_COL) {
				// Header text comes from the localized resources resolved by getString.
				return getString(ActiveObjectDelegate$1.A_B_C_D("bcwkll")); //$NON-NLS-1$
			}
			if (col == SHORTCUT_COL) {
				return getString(ActiveObjectDelegate$1.A_B_C_D("tjnrqgtt|")); //$NON-NLS-1$
			}

			return null;
		}

		public Object getValueAt(int row, int col) {
			KeyBinding binding = (KeyBinding) keyItem.get(row);

			if (binding == null) {
				return null;
			}

			if (col == NAME_COL) {
				return binding.getName();
			}

			else if (col == SHORTCUT_COL) {
				Vector<KeyStroke> stroke = binding.getStrokes();
				// Each stroke's text is appended, with the separator after every stroke except the
				// last; for strokes A and B the result is A, separator, B, and an empty or null
				// vector gives the empty string.
				String key = ActiveObjectDelegate$1.A_B_C_D(""); //$NON-NLS-1$
				if (stroke != null) {
					for (KeyStroke stroke1 : stroke) {
						key = key + BasicInputMap.getBindingString(stroke1);
						if (stroke1 != stroke.lastElement()) {
							key = key + ActiveObjectDelegate$1.A_B_C_D("!\"#$%"); //$NON-NLS-1$
						}
					}
				}

				return key;
			}

			return null;
		}


	}

	/**
	 * Resolves the key through ResourceProvider against this class, which the table model's header
	 * names rely on.
	 */
	public static String getString(String key) {
		return ResourceProvider.Factory.getInstance().getString(KeyInputPanel.class, key);
	}
}
