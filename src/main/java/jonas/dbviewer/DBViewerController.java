package jonas.dbviewer;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Try it out at {@link DBViewerGUI}
 * 
 */
public class DBViewerController {

	/** The DB connections, used to interact */
	private Connection connection;

	/**
	 * 
	 * @param connection
	 */
	public DBViewerController(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Switches the connection to another catalog (database)
	 * 
	 * @param db
	 * @throws SQLException
	 */
	public void changeDatabase(String db) throws SQLException {
		// Per JDBC, a driver without catalog support ignores this call.
		this.connection.setCatalog(db);
	}

	/**
	 * 
	 * @param tableName
	 * @throws SQLException
	 */
	public void printTableContents(String tableName) throws SQLException {
		System.out.println("Table: " + tableName);
		String sql = "SELECT * FROM " + tableName;
		this.printSqlResult(sql);
	}

	/**
	 * Display a result set on the console
	 * 
	 * @param sql
	 * @throws SQLException
	 */
	private void printSqlResult(String sql) throws SQLException {
		ResultSet rs = this.executeQuery(sql);
		ResultSetMetaData resultSetMetaData = rs.getMetaData();

		// get columns
		int numCols = resultSetMetaData.getColumnCount();
		// JDBC column indexes start at 1.
		for (int c = 1; c <= numCols; c++) {
			String label = resultSetMetaData.getColumnLabel(c);
			String type = resultSetMetaData.getColumnTypeName(c);
			// Each header cell is right-aligned to 32 characters, for example "ID (INTEGER)".
			System.out.printf("%32s\t", label + " (" + type + ")");
		}
		System.out.println("");

		// get data
		while (rs.next()) {

			for (int c = 1; c <= numCols; c++) {
				String label = resultSetMetaData.getColumnLabel(c);
				System.out.printf("%32s\t", rs.getObject(label));
			}
			System.out.println("");
		}
		// Closing the statement also closes its result set.
		rs.getStatement().close();
	}

	/**
	 * Query (SELECT)
	 * 
	 * @param sql
	 * @return
	 * @throws SQLException
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		// Each call creates a new Statement. The ResultSet is returned unread for the caller to
		// iterate.
		return this.connection.createStatement().executeQuery(sql);
	}

	/**
	 * Update/Insert (INSERT)
	 * 
	 * @param sql
	 * @return
	 * @throws SQLException
	 */
	public int executeUpdate(String sql) throws SQLException {
		try (Statement statement = this.connection.createStatement()) {
			return statement.executeUpdate(sql);
		}
	}

	/**
	 * Creates (CREATE)
	 * 
	 * @param sql
	 * @return
	 * @throws SQLException
	 */
	public boolean executeCreate(String sql) throws SQLException {
		// execute returns true only when the first result is a ResultSet, so statements such as
		// CREATE usually return false.
		try (Statement statement = this.connection.createStatement()) {
			return statement.execute(sql);
		}
	}

	/**
	 * Lists all existing databases
	 * 
	 * @return the names of all existing databases (in the MYSQL settings sense -> exception from
	 *         hsql)
	 * @throws SQLException
	 */
	public Map<String, List<String>> retrieveExistingDatabases() throws SQLException {

		// A HashMap does not keep the catalog order reported by the driver.
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		DatabaseMetaData dbmd = this.connection.getMetaData();
		ResultSet catalogs = dbmd.getCatalogs();

		while (catalogs.next()) {
			// TABLE_CAT holds the catalog name in getCatalogs results.
			String db = catalogs.getObject("TABLE_CAT").toString();
			System.out.println("Found database: " + db);
			// Runs one more metadata query per catalog.
			List<String> tables = this.retrieveExistingTables(db);
			map.put(
					db,
					tables
					);
		}
		catalogs.close();

		return map;
	}

	/**
	 * List all tables in a given database
	 * 
	 * @param dbName
	 *            the database to query (MYSQL world, not HSQLDB...)
	 * @return all tables found in that DB
	 * @throws SQLException
	 */
	protected List<String> retrieveExistingTables(String dbName) throws SQLException {
		List<String> tablelist = new LinkedList<String>();
		DatabaseMetaData dbmd = this.connection.getMetaData();
		// The null schema, name and type patterns apply no filter, so every table the driver
		// reports for the catalog is listed.
		ResultSet tables = dbmd.getTables(dbName, null, null, null);

		while (tables.next()) {
			String table = tables.getObject("TABLE_NAME").toString();
			tablelist.add(table);
			System.out.println(" contains table " + table);
		}
		tables.close();

		return tablelist;
	}

	/**
	 * Display the columns names
	 * 
	 * @param rs
	 *            containing the meta data info
	 * @throws SQLException
	 */
	private void printColumnInfo(ResultSet rs) throws SQLException {
		ResultSetMetaData resultSetMetaData = rs.getMetaData();
		int iNumCols = resultSetMetaData.getColumnCount();
		for (int i = 1; i <= iNumCols; i++) {
			// create a Data-Field (Name - ValueTypeAsString)
			System.out.println(resultSetMetaData.getColumnLabel(i) + "  " + resultSetMetaData.getColumnTypeName(i));
		}
	}
}
