/*
 * Drives a table of String arrays that has a wrapped description column and a combo-box kind
 * column. The first test checks reads, writes that go through to the row arrays, row growth and
 * combo editing. A second test runs a Command chosen by its action command.
 */
package jonas.gui.common;

import static jonas.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import jonas.gui.utils.MultiLineTableCellRenderer;
import jonas.tools.command.Command;

import org.junit.Test;

public class DataTableTest {

	/** name, description, kind */
	static class RowTable extends AbstractComboboxTable<String[], String> {
		private static final long serialVersionUID = 1L;

		RowTable(List<String[]> rows) {
			// The test treats column 1 as the wrapped column and column 2 as the combo column with
			// the two listed choices.
			super(rows, new String[] {"Name", "Beschreibung", "Art"}, 1, 2, List.of("Obst", "Gem\u00fcse"));
		}

		@Override
		protected Object getValueAt(String[] row, int column) {
			return row[column];
		}

		@Override
		protected void setValueAt(String[] row, int column, Object value) {
			row[column] = (String) value;
		}

		@Override
		protected boolean isColumnEditable(int column) {
			return column != 1;
		}
	}

	@Test
	public void showsAndEditsRowObjects() throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] {"Apfel", "Ein runder Apfel, der am Baum w\u00e4chst und im Herbst geerntet wird.", "Obst"});
		rows.add(new String[] {"Lauch", "lang", "Gem\u00fcse"});
		RowTable table = new RowTable(rows);
		table.getColumnModel().getColumn(1).setWidth(60);
		int plainHeight = table.getRowHeight(0);

		assertEquals("Apfel", table.getValueAt(0, 0));
		assertTrue(table.getCellRenderer(0, 1) instanceof MultiLineTableCellRenderer);
		assertTrue(!(table.getCellRenderer(0, 0) instanceof MultiLineTableCellRenderer));
		// At 60 px wide the long description wraps, and the renderer raises row 0 above its plain
		// height.
		onEdt(() -> table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1));
		assertTrue(table.getRowHeight(0) > plainHeight);

		table.setValueAt("Birne", 0, 0);
		// The write lands in the caller's own array, so the table works on the list's rows and not
		// on copies of them.
		assertEquals("Birne", rows.get(0)[0]);
		assertTrue(!table.isCellEditable(0, 1));

		// the kind column is edited through the combo box; choosing ends the edit
		onEdt(() -> {
			table.editCellAt(1, 2);
			((JComboBox<?>) table.getEditorComponent()).setSelectedItem("Obst");
		});
		assertTrue(!table.isEditing());
		assertEquals("Obst", rows.get(1)[2]);
	}

	public static class Counted implements Command {
		static int runs = 0;

		@Override
		public void execute() {
			runs++;
		}
	}

	@Test
	public void commandListenerRunsTheNamedCommand() {
		// The prefix plus the action command Counted gives the nested class's binary name; the
		// unknown name that follows must run nothing and must not throw.
		CommandListener listener = new CommandListener("jonas.gui.common.DataTableTest$");
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Counted"));
		assertEquals(1, Counted.runs);
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Unbekannt"));
		assertEquals(1, Counted.runs);
	}
}
