package onyx.framework.color.swatch;

import java.awt.Color;
import java.util.List;

/**
 * Colours in rows and columns, with a label per row and per column. Only some rows may be shown.
 */
public class BasicSwatch
{
	private Color[][] colors;
	private String[] rowLabels;
	private String[] columnLabels;
	/** Indices of the rows shown, null for all */
	private List visibleRows = null;

	public BasicSwatch(Color[][] colors, String[] rowLabels, String[] columnLabels)
	{
		this.colors = colors;
		this.rowLabels = rowLabels;
		this.columnLabels = columnLabels;
	}

	/**
	 * Shows only the rows whose indices (Integers) the list holds, in the list's order; null shows all.
	 */
	public void setVisibleRows(List rows)
	{
		visibleRows = rows;
	}

	/** The number of rows shown */
	public int getRowCount()
	{
		return (visibleRows != null)? visibleRows.size() : colors.length;
	}

	public int getColumnCount()
	{
		return (colors.length > 0)? colors[0].length : 0;
	}

	/** The colour of a cell, row counted among the rows shown */
	public Color getColor(int row, int column)
	{
		return colors[rowIndex(row)][column];
	}

	/** The label of a row shown */
	public String getRowLabel(int row)
	{
		return (rowLabels != null)? rowLabels[rowIndex(row)] : null;
	}

	public String[] getColumnLabels()
	{
		return columnLabels;
	}

	private int rowIndex(int row)
	{
		return (visibleRows != null)? ((Number)visibleRows.get(row)).intValue() : row;
	}
}
