package jonas.dbviewer;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jonas.tools.command.Command;

/**
 * Displays the contents of a given specific table
 */
public class SelectTableCommand implements Command {

	/** The database containing the table to display */
	private String db;
	/** The table to display */
	private String table;
	/** The GUI we add (and modify) components to */
	private DBViewerGUI gui;
	/** The SQL code to execute */
	private String sql;

	/**
	 * Create a new table selection command (and embed a SELECT statement)
	 * 
	 * @param db
	 *            containing the table
	 * @param table
	 *            to display
	 * @param gui
	 *            this table will be injected to
	 * @param sql
	 *            the SQL code (presumably SELECT) to execute
	 */
	public SelectTableCommand(String db, String table, DBViewerGUI gui, String sql) {
		this.gui = gui;
		this.db = db;
		this.table = table;
		this.sql = sql;
	}

	/**
	 * Create a new table selection command (and embed a SELECT statement)
	 * 
	 * @param db
	 *            containing the table
	 * @param table
	 *            to display
	 * @param gui
	 *            this table will be injected to
	 */
	public SelectTableCommand(String db, String table, DBViewerGUI gui) {
		// The default statement names only the table. The catalog is switched in execute instead
		// of being prefixed.
		this(
				db,
				table,
				gui,
				"SELECT * FROM " + table
				);
	}

	@Override
	public void execute() {
		// Execute
		System.out.println(
				"Selecting " + this.db + "." + this.table + " (" + this.sql + ")"
				);
		// The statement is shown before it runs, so it can be edited and run again with ENTER.
		this.gui.getStatementArea().setText(
				this.sql
				);

		// Retrieve table data
		try {
			// Update db
			if (this.db != null && this.db.length() > 0) {
				// A null or empty db leaves the current catalog unchanged, which the ENTER button
				// path relies on.
				this.gui.getController().changeDatabase(
						this.db
						);
			}

			// Main work
			ResultSet rs = this.gui.getController().executeQuery(
					this.sql
					);

			// Display
			JPanel tablePanel = this.gui.getTablePanel();
			// Clear
			tablePanel.removeAll();
			// Table infos
			ResultSetMetaData resultSetMetaData = rs.getMetaData();
			int numOfCols = resultSetMetaData.getColumnCount();

			// Get columns labels
			Object[] columnNames = new String[numOfCols];
			for (int c = 1; c <= numOfCols; c++) {
				String label = resultSetMetaData.getColumnLabel(c);
				// Index c - 1 maps the 1-based JDBC column to the 0-based array.
				columnNames[c - 1] = label;
			}

			// get data
			List<Object[]> rows = new LinkedList<Object[]>();
			// A ResultSet has no size, so rows are counted while read and the count sizes the
			// array below.
			int r = 0;
			while (rs.next()) {
				Object[] columnData = new Object[numOfCols];

				for (int i = 1; i <= numOfCols; i++) {
					columnData[i - 1] = rs.getObject(i);
				}

				rows.add(columnData);

				r++;
			}
			// Closing the statement also closes its result set.
			rs.getStatement().close();
			int numOfRows = r;
			System.out.println(
					"NumOfRows: " + numOfRows
					);

			// Fill
			Object[][] rowData = new Object[numOfRows][numOfCols];
			Iterator<Object[]> iterator = rows.iterator();
			// Copies the list into the two-dimensional array that the JTable constructor requires.
			for (int row = 0; row < numOfRows; row++) {
				rowData[row] = iterator.next();
			}

			// Add
			JTable table = new JTable(rowData, columnNames);
			// Column widths are kept rather than squeezed, so wide results scroll horizontally
			// inside the scroll pane.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Scroll pane makes big tables scrollable
			JScrollPane scroller = new JScrollPane(table);
			tablePanel.add(scroller,
					"width 100%, height 100%"
					);
			// Lays out and draws the new table while the window is showing.
			tablePanel.revalidate();
			tablePanel.repaint();

		} catch (SQLException e) {
			e.printStackTrace();
			this.gui.displayErrorPopup(e);

		}

	}

	/**
	 * The tree simply states the table name, if a SELECT statement is instead existing, display it
	 * instead.
	 */
	@Override
	public String toString() {
		// Tree nodes show the table name. Commands built from typed SQL have no table, so they
		// show their statement.
		if (this.table != null && this.table.length() > 0) {
			return this.table;
		}
		return this.sql;
	}
}
