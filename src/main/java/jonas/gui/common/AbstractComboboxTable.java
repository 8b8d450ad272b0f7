/*
 * Extends the data table so one column is edited through a drop-down. The choices are copied into
 * a single combo box in list order, and that one box is the editor for every cell of that column.
 */
package jonas.gui.common;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

public abstract class AbstractComboboxTable<T, C> extends AbstractDataTable<T> {

	private static final long serialVersionUID = 392661271122189118L;

	private JComboBox<C> comboBox;

	public AbstractComboboxTable(List<T> data, String[] columns, int descriptionColumnIndex, int comboColumnIndex, List<C> possibilities) {
		super(data, columns, descriptionColumnIndex);
		comboBox  = createCombobox(possibilities);
		// comboColumnIndex indexes the column model, which matches model order here because no
		// column can have moved yet.
		TableColumn comboCol = getColumnModel().getColumn(comboColumnIndex);
		comboCol.setCellEditor(new DefaultCellEditor(comboBox));
	}

	private JComboBox<C> createCombobox(List<C> possibilities) {
		JComboBox<C> comboBox = new JComboBox<C>();
		for (C item : possibilities) {
			comboBox.addItem(item);
		}
		return comboBox;
	}

}
