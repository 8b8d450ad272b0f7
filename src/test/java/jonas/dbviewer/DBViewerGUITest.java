/*
 * Starts an in-memory HSQLDB server with a two-row PERSON table, then opens the viewer through
 * main. It drives the viewer as a user would, picking a table in the tree and typing statements
 * before pressing ENTER. Results are checked in the shown table and also over a separate JDBC
 * connection, which shows that the statements reached the database.
 */
package jonas.dbviewer;

import static jonas.SwingTestSupport.click;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBViewerGUITest {

	private Server server;
	private String url;

	@Before
	public void startServer() throws Exception {
		int port;
		// A socket on port 0 gets a free port from the system; it is closed at once so the server
		// can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new Server();
		server.setAddress("127.0.0.1");
		server.setPort(port);
		server.setDatabaseName(0, "viewer");
		server.setDatabasePath(0, "mem:viewer");
		// Stops the server's shutdown from ending the test JVM.
		server.setNoSystemExit(true);
		server.setSilent(true);
		server.start();
		// Kept without the jdbc prefix because it is the viewer's URL argument; connect adds the
		// prefix itself.
		url = "127.0.0.1:" + port + "/viewer";
		try (Connection c = connect()) {
			c.createStatement().execute("CREATE TABLE PERSON (ID INT, NAME VARCHAR(20))");
			c.createStatement().execute("INSERT INTO PERSON VALUES (1, 'Anna'), (2, 'Bert')");
		}
	}

	private Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:hsqldb:hsql://" + url, "SA", "");
	}

	@After
	public void stopServer() throws Exception {
		// Windows are disposed first because waitForWindow searches every open window, and a
		// viewer or popup left over could match in a later test.
		onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				w.dispose();
			}
		});
		server.shutdown();
	}

	private static JTable shownTable(DBViewerGUI gui) {
		return find(gui.getTablePanel(), JTable.class, t -> true);
	}

	private int count(String sql) throws Exception {
		try (Connection c = connect()) {
			ResultSet rs = c.createStatement().executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void browsesTablesAndRunsTypedStatements() throws Exception {
		DBViewerGUI.main(new String[] {"DB=hsqldb:hsql", "URL=" + url, "USR=SA", "PWD="});
		DBViewerGUI gui = waitForWindow(DBViewerGUI.class, w -> true);

		// the tree lists the tables; selecting one shows its rows
		JTree tree = find(gui.getContentPane(), JTree.class, t -> true);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		DefaultMutableTreeNode person = null;
		// Walks every node, not just the root's children, and keeps the last node whose text is
		// PERSON.
		for (Object node : Collections.list(root.depthFirstEnumeration())) {
			if ("PERSON".equals(node.toString())) {
				person = (DefaultMutableTreeNode) node;
			}
		}
		TreePath path = new TreePath(person.getPath());
		onEdt(() -> tree.setSelectionPath(path));
		assertEquals(2, shownTable(gui).getRowCount());
		assertEquals("Anna", shownTable(gui).getValueAt(0, 1));
		assertEquals("SELECT * FROM PERSON", gui.getStatementArea().getText());

		// typed SELECT, INSERT and CREATE
		onEdt(() -> gui.getStatementArea().setText("SELECT NAME FROM PERSON WHERE ID = 2"));
		click(gui, "ENTER");
		assertEquals("Bert", shownTable(gui).getValueAt(0, 0));
		// Only NAME comes back, so the table has to be rebuilt from this result rather than keep
		// PERSON's two columns.
		assertEquals(1, shownTable(gui).getColumnCount());

		onEdt(() -> gui.getStatementArea().setText("INSERT INTO PERSON VALUES (3, 'Cleo')"));
		click(gui, "ENTER");
		assertEquals(3, count("SELECT COUNT(*) FROM PERSON"));

		onEdt(() -> gui.getStatementArea().setText("CREATE TABLE PET (NAME VARCHAR(10))"));
		click(gui, "ENTER");
		// Counting PET would fail if CREATE had not run, so a count of 0 shows that the table
		// exists.
		assertEquals(0, count("SELECT COUNT(*) FROM PET"));

		// a bad statement opens the error popup
		onEdt(() -> gui.getStatementArea().setText("SELEKT nonsense"));
		AbstractButton enter = find(gui.getContentPane(), AbstractButton.class, b -> "ENTER".equals(b.getText()));
		// invokeLater instead of click: the popup is modal, so an invokeAndWait call would not
		// return until the popup closed.
		SwingUtilities.invokeLater(enter::doClick);
		JDialog popup = waitForWindow(JDialog.class, d -> "Fehler".equals(d.getTitle()));
		assertTrue(popup.isModal());
		onEdt(popup::dispose);
	}
}
