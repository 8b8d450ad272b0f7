/*
 * Shows a list of row objects in a JTable. Its model sends cell reads, writes and editability back
 * to the table's abstract methods, so a subclass only maps a row object and a column to a value.
 * The model keeps the list it was given, so getData returns that same list.
 */
package jonas.gui.common;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jonas.gui.utils.MultiLineTableCellRenderer;

public abstract class AbstractDataTable<T> extends JTable {

	private static final long serialVersionUID = 7257743710949709570L;

	/**
	 * -1 never equals a model index, so passing -1 to the constructor leaves every column on the
	 * default renderer.
	 */
	private int descriptionColumnIndex = -1;
	private TableCellRenderer wordWrapRenderer;

	public AbstractDataTable(List<T> data, String[] columns,
			int descriptionColumnIndex) {
		this.descriptionColumnIndex = descriptionColumnIndex;
		setModel(new CommonDataTableModel<T>(this, data, columns));
	}

	// / ueberschrieben

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Only the description column wraps text, wherever it is dragged to. Its renderer is
		// created on first use and shared by all its cells.
		if (convertColumnIndexToModel(column) == descriptionColumnIndex) {
			return getWordWrapRenderer();
		} else {
			return super.getCellRenderer(row, column);
		}
	}

	private TableCellRenderer getWordWrapRenderer() {
		if (wordWrapRenderer == null) {
			wordWrapRenderer = new MultiLineTableCellRenderer();
		}
		return wordWrapRenderer;
	}

	// / Datenmodell/interaktion
	public List<T> getData() {
		// The cast holds only while the model set in the constructor is kept; after setModel with
		// another type it throws ClassCastException.
		CommonDataTableModel<T> m = (CommonDataTableModel<T>) this.getModel();
		return m.getData();
	}

	public void refreshTable() {
		CommonDataTableModel<T> m = (CommonDataTableModel<T>) this.getModel();
		// Needed after callers change the list from getData, since the model cannot detect added
		// or removed rows itself.
		m.fireTableDataChanged();
	}

	// / abstrakte Methoden

	protected abstract Object getValueAt(T row, int column);

	protected abstract void setValueAt(T row, int column, Object value);

	protected abstract boolean isColumnEditable(int column);

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The model asks this method, so every column reports Object and gets JTable's default
		// Object renderer and editor, never type-specific ones.
		return Object.class;
	}

	// / Datenmodell

	public static class CommonDataTableModel<T> extends AbstractTableModel {

		private static final long serialVersionUID = -3843724337666479457L;

		private List<T> data;
		private String[] columns;

		private AbstractDataTable<T> table;

		public CommonDataTableModel(AbstractDataTable<T> table, List<T> data,
				String[] columns) {
			this.table = table;
			this.data = data;
			this.columns = columns;
		}

		protected List<T> getData() {
			return data;
		}

		@Override
		public int getRowCount() {
			return data.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return table.getColumnClass(column);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			T row = data.get(rowIndex);
			// Column -1 returns the whole row object instead of a cell value.
			if (columnIndex == -1) {
				return row;
			} else {
				return table.getValueAt(row, columnIndex);
			}
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Fires no change event itself.
			table.setValueAt(data.get(rowIndex), columnIndex, aValue);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return table.isColumnEditable(columnIndex);
		}

	}

}
