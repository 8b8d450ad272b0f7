package jonas.dbviewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jonas.db.DatabaseManager;
import jonas.tools.command.Command;
import jonas.tools.settings.SettingsParser;

import net.miginfocom.swing.MigLayout;

/**
 * Simple UI to see metadata of relational databases
 * 
 * <pre>
 *  -URL="localhost/information_schema" -USR="admin" -PWD="admin" -DB="mysql"
 * </pre>
 */
public class DBViewerGUI extends JFrame implements TreeSelectionListener, ActionListener {

	/** Default */
	private static final long serialVersionUID = -4084536398289518308L;
	/** Controller that hides the core interaction with DBs */
	private DBViewerController controller;
	/** Text field to enter SQL code */
	private JTextArea statementArea;
	/** Panel where the result of a SELECT statement is visible */
	private JPanel tablePanel;

	/**
	 * Create and display the gui using the connection held by the {@link DatabaseManager}
	 * 
	 * @throws SQLException
	 */
	public static void displayDbViewer() throws SQLException {
		// Uses the connection stored by DatabaseManager.connectToDB, so that method must have run
		// first. Otherwise the controller gets null.
		Connection connection = DatabaseManager.getDatabaseConnection();
		DBViewerController controller = new DBViewerController(connection);

		DBViewerGUI gui = new DBViewerGUI(controller);
		gui.setVisible(true);
	}

	/**
	 * Create the gui using the {@link DBViewerController}
	 * 
	 * @throws SQLException
	 */
	public DBViewerGUI(DBViewerController controller) throws SQLException {
		super("DataBase Viewer");
		this.setPreferredSize(new Dimension(
				1024,
				768
				));
		// Closing the viewer disposes only this frame and does not exit the application that
		// opened it.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setLayout(new MigLayout());

		// Create GUI
		this.controller = controller;
		// initComponents reads catalog metadata to build the tree, so a failing query makes the
		// constructor throw SQLException.
		this.initComponents();

		// Place components right
		this.pack();
	}

	/**
	 * The frame is split 80% for the SQL and results panel and 20% for the database tree.
	 */
	private void initComponents() throws SQLException {
		// To avoid pack issues
		JPanel hSplitter = new JPanel(new MigLayout());
		this.getContentPane().add(hSplitter,
				"width 100%, height 100%"
				);

		// Left panel (includes table view)
		hSplitter.add(this.createLeftPane(), // Create panel
						"width 80%, height 100%" // MigLayout settings
				);

		// Right panel (tree view)
		hSplitter.add(this.createRightPane(), "width 20%, height 100%");

		/* Layout and menu structure */

		JMenuBar menuBar = new JMenuBar();
		JMenu main = new JMenu(
				"File"
				);
		menuBar.add(main);

		// Exit
		final JMenuItem exit = new JMenuItem();
		// Inside the anonymous class, "this" would refer to the action rather than the frame.
		final JFrame theFrame = this; // Access in annonymous class
		exit.setAction(new AbstractAction() {

			private static final long serialVersionUID = 2708052771400990390L;

			@Override
			public void actionPerformed(ActionEvent e) {
				theFrame.setVisible(false);
				theFrame.dispose();
			}
		});
		exit.setText("Exit");
		main.add(exit);

		this.setJMenuBar(menuBar);
	}

	/**
	 * For SQL commands and displaying results
	 * 
	 * @return Left panel (table view + SQL input)
	 */
	private Component createLeftPane() {

		JPanel left = new JPanel(new MigLayout());

		Component top = this.createTopPane();
		left.add(top,
				"width 100%, height 5%, wrap"
				);

		Component bot = this.createBottomPane();
		left.add(bot,
				"width 100%, height 95%"
				);

		return left;
	}

	/**
	 * @return Panel with SQL input Field and button
	 */
	private Component createTopPane() {

		JPanel top = new JPanel(new MigLayout());

		JButton enter = new JButton(
				"ENTER"
				);
		// The frame itself handles the button in actionPerformed.
		enter.addActionListener(this);
		top.add(enter);

		// SelectTableCommand writes its statement here and actionPerformed reads it back.
		this.statementArea = new JTextArea(
				"SELECT * FROM ..."
				);
		top.add(this.statementArea,
				"width 70%"
				);

		return top;
	}

	/**
	 * @return Panel where query results are displayed
	 */
	private Component createBottomPane() {

		// SelectTableCommand empties and refills this panel for every query.
		this.tablePanel = new JPanel(new MigLayout());

		return this.tablePanel;
	}

	/**
	 * Create the JTree on the right panel
	 * 
	 * @return panel containing a scrollable tree with a selection listener
	 */
	private Component createRightPane() throws SQLException {

		JScrollPane right = new JScrollPane();

		DefaultMutableTreeNode root = new DefaultMutableTreeNode(
				"Databases"
				);

		// Get metadata
		Map<String, List<String>> map = this.controller.retrieveExistingDatabases();
		// Catalog order follows HashMap iteration.
		for (String db : map.keySet()) {

			// Insert tables below db node
			DefaultMutableTreeNode category = new DefaultMutableTreeNode(
					db
					);
			root.add(category);

			List<String> tables = map.get(db);

			// Each node's user object becomes a SelectTableCommand. The tree shows its toString,
			// which is the table name, and valueChanged runs it on selection.
			for (String table : tables) {
				// Stringify tree gives table name
				DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(
						table
						);
				// Real user object
				tableNode.setUserObject(
						new SelectTableCommand(
								db,
								table,
								this
								)
						);

				category.add(tableNode);
			}
		}

		JTree tree = new JTree(
				new DefaultTreeModel(
						root
						)
				);
		// Enable listener
		tree.addTreeSelectionListener(this);
		// Enable tree to be scrolled
		right.setViewportView(tree);

		return right;
	}

	public static void main(String[] args) throws SQLException {
		// mysql information_schema credentials:
		String db = SettingsParser.parseSetting(
				args,
				"DB",
				"mysql"
				);
		String dbURL = SettingsParser.parseSetting(
				args,
				"URL",
				"localhost/information_schema"
				);
		String dbUsr = SettingsParser.parseSetting(
				args,
				"USR",
				"admin"
				);
		String dbPwd = SettingsParser.parseSetting(
				args,
				"PWD",
				"admin"
				);

		Connection connection = DriverManager.getConnection(
				"jdbc:" + db + "://" + dbURL,
				dbUsr,
				dbPwd
				);
		DBViewerController controller = new DBViewerController(connection);

		DBViewerGUI gui = new DBViewerGUI(controller);
		gui.setVisible(true);
	}

	/**
	 * Callback for the JTree (nodes)
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		if (e.getNewLeadSelectionPath() == null) {
			// Deselecting a node fires a selection event on null
			return;
		}

		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
		// Only table nodes carry a Command
		if (selectedNode.getUserObject() instanceof Command) {
			Command cmd = (Command) selectedNode.getUserObject();
			// Selection events arrive on the Swing event thread, so the window does not respond
			// until the query finishes.
			cmd.execute();
		}
	}

	/**
	 * Callback for the button
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String sql = this.statementArea.getText();
		System.out.println(
				"Executing: " + sql
				);
		try {
			// Dispatch uses the trimmed, uppercased text. A SELECT prefix goes to the
			// table view and INSERT goes to executeUpdate. Anything else, such as UPDATE, DELETE
			// or CREATE, goes to executeCreate.
			if (sql.trim().toUpperCase().startsWith(
					"SELECT"
					)) {
				// Empty db and table make the command skip changeDatabase, and its toString falls
				// back to the SQL text.
				SelectTableCommand cmd = new SelectTableCommand(
						"",
						"",
						this,
						sql
						);
				cmd.execute();
			} else if (sql.trim().toUpperCase().startsWith(
					"INSERT"
					)) {
				// The update count is discarded, and nothing is displayed after non-SELECT
				// statements.
				this.controller.executeUpdate(
						sql
						);
			} else {
				this.controller.executeCreate(
						sql
						);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			this.displayErrorPopup(
					e1
					);
		}
	}

	/**
	 * Generic pop-up to display errors
	 * 
	 * @param e
	 * 
	 */
	public void displayErrorPopup(Exception e) {
		// A null parent centres the dialog on the screen. The German texts mean "Failed" and
		// "Error".
		JOptionPane.showMessageDialog(
				null,
				"Fehlgeschlagen: " + e.getMessage(),
				"Fehler",
				JOptionPane.ERROR_MESSAGE
				);
	}

	public JTextArea getStatementArea() {
		return this.statementArea;
	}

	public DBViewerController getController() {
		return this.controller;
	}

	public JPanel getTablePanel() {
		return this.tablePanel;
	}
}
