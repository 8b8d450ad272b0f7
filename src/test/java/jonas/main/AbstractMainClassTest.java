/*
 * Boots the whole application against an embedded HSQLDB server on a free port, started from a
 * server.properties file in the working directory. The test checks seeding through the shared
 * EntityManager, the visible main frame, the Nimbus look and feel, content replacement, the
 * database viewer and server shutdown. App keeps the EntityManager it is given so the test can
 * compare it with the one in DatabaseManager. The finally block deletes the properties file and
 * disposes the frame even when an assertion fails.
 */
package jonas.main;

import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;

import jonas.Note;
import jonas.db.DatabaseManager;
import jonas.dbviewer.DBViewerGUI;

import net.miginfocom.swing.MigLayout;

import org.junit.Test;

public class AbstractMainClassTest {

	/**
	 * initBaseData persists one Note in its own committed transaction, so the count query
	 * afterwards expects exactly 1.
	 */
	static class App extends AbstractMainClass<JFrame> {
		EntityManager baseDataManager;

		@Override
		protected void initBaseData(EntityManager em) {
			baseDataManager = em;
			em.getTransaction().begin();
			em.persist(new Note(1, "Grunddaten"));
			em.getTransaction().commit();
		}

		@Override
		protected JFrame createMainFrame() {
			JFrame frame = new JFrame("Hauptfenster");
			frame.getContentPane().setLayout(new MigLayout());
			frame.pack();
			return frame;
		}
	}

	@Test
	public void startsServerConnectsAndShowsTheMainFrame() throws Exception {
		int port;
		// Binding port 0 yields a free port; the socket is closed at once so the database server
		// can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The embedded server reads server.properties from the working directory; without
		// no_system_exit its shutdown would end the JVM.
		File props = new File("server.properties");
		// An empty server.dbname.0 serves the database at the root path, matching the URL that
		// ends in "/".
		Files.write(props.toPath(), List.of("server.port=" + port, "server.database.0=mem:boot", "server.dbname.0=",
				"server.no_system_exit=true", "server.silent=true"));
		String url = "jdbc:hsqldb:hsql://127.0.0.1:" + port + "/";
		App app = new App();
		try {
			// Must run before initApplication, which uses the EntityManager held by
			// DatabaseManager, as the assertSame below shows.
			DatabaseManager.createDatabaseManager(url, "sa", "", "pu");
			app.initApplication();

			assertSame(DatabaseManager.getEntityManager(), app.baseDataManager);
			assertEquals(1L, app.baseDataManager.createQuery("SELECT COUNT(n) FROM Note n").getSingleResult());
			assertTrue(app.mainFrame.isShowing());
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

			JPanel content = new JPanel();
			content.add(new JLabel("Inhalt"));
			onEdt(() -> app.updateMainFrameContent(content));
			// updateMainFrameContent replaces the previous content rather than adding to it, so
			// the new panel is the only component.
			assertSame(content, app.mainFrame.getContentPane().getComponent(0));
			assertEquals(1, app.mainFrame.getContentPane().getComponentCount());

			// the viewer opens on the connection the bootstrap made
			onEdt(() -> {
				try {
					DBViewerGUI.displayDbViewer();
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			});
			DBViewerGUI viewer = waitForWindow(DBViewerGUI.class, w -> true);
			assertTrue(find(viewer.getContentPane(), JTree.class, t -> true).getRowCount() > 1);
			onEdt(viewer::dispose);

			DatabaseManager.shutdownHsqldb();
			try {
				// After shutdown a new connection must fail; if it succeeds, the server is still
				// running and the test fails.
				DriverManager.getConnection(url, "sa", "").close();
				fail("server still running");
			} catch (SQLException expected) {
			}
		} finally {
			props.delete();
			if (app.mainFrame != null) {
				onEdt(app.mainFrame::dispose);
			}
		}
	}
}
