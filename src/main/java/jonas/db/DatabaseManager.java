package jonas.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hsqldb.server.Server;

/**
 * Holds all the cross-project data
 * 
 * 
 */
public class DatabaseManager {

	/** The pre-initialized DatabaseManager */
	private static DatabaseManager databaseManager;
	/** Holds the entity manager of this session */
	private static EntityManager entityManager;
	/** Keep the connection for low-level commands */
	private static Connection databaseConnection;
	/** Needed to create entity manager */
	public static String persistenceUnit = "pu";

	/** HSQLDB */
	private String url = "jdbc:hsqldb:hsql://127.0.0.1/";
	private String user = "sa";
	private String password = "";

	/**
	 * Create a DatabaseManager
	 */
	private DatabaseManager() {

	}

	/**
	 * Create a DatabaseManager
	 * 
	 * @param url
	 *            of the DB to connect to
	 * @param user
	 *            of the DB
	 * @param password
	 *            to login to the DB
	 * @param persistenceUnitName
	 *            to use
	 */
	private DatabaseManager(String url, String user, String password, String persistenceUnitName) {
		this.url = url;
		this.user = user;
		this.password = password;
		// persistenceUnit is static, so this changes the unit for every later getEntityManager
		// call. It has no effect once the entity manager has been cached.
		persistenceUnit = persistenceUnitName;
	}

	/**
	 * Create a DatabaseManager
	 * 
	 * @param url
	 *            of the DB to connect to
	 * @param user
	 *            of the DB
	 * @param password
	 *            to login to the DB
	 * @param persistenceUnitName
	 *            to use
	 */
	public static DatabaseManager createDatabaseManager(String url, String user, String password, String persistenceUnitName) {
		// Replaces any existing instance. Later getDatabaseManager calls return this one.
		databaseManager = new DatabaseManager(url, user, password, persistenceUnitName);
		return databaseManager;
	}

	/**
	 * Simply return an already created DatabaseManager or create one with default values
	 * (HSQLDB...)
	 * 
	 * @return the only DatabaseManager running at any time
	 */
	public static DatabaseManager getDatabaseManager() {
		if (databaseManager == null) {
			databaseManager = new DatabaseManager();
		}
		return databaseManager;
	}

	/**
	 * Start the embedded server. Create a connection to the DB. Create the entity manager to
	 * persist whatever needs to be
	 * 
	 * @return the EntityManager
	 * @throws ClassNotFoundException
	 *             if the DB driver is not loaded
	 * @throws SQLException
	 *             if the connection cannot be created
	 */
	public static EntityManager init() throws ClassNotFoundException, SQLException {
		// The server must be started before connecting. The entity manager is created last.
		DatabaseManager.startDB();
		DatabaseManager.getDatabaseManager().connectToDB();
		return getEntityManager();
	}

	/**
	 * Create a connection to the DB to make further default queries (creating tables, inserting
	 * data...)
	 * 
	 * @return DB connection
	 * @throws ClassNotFoundException
	 *             if the DB driver is not loaded
	 * @throws SQLException
	 *             if the connection cannot be created
	 */
	public Connection connectToDB() throws ClassNotFoundException, SQLException {
		// Load the database driver
		Class.forName("org.hsqldb.jdbcDriver");
		// Connect
		Connection con = DriverManager.getConnection(this.url, this.user, this.password);
		// Every call opens a new connection and overwrites the stored one that
		// getDatabaseConnection returns.
		databaseConnection = con;

		return con;
	}

	/**
	 * Starts the embedded HSQLDB server with default arguments
	 */
	public static void startDB() {
		// An empty argument array starts the HSQLDB server with its default settings.
		Server.main(new String[] {});
	}

	/**
	 * Cleanly shutdown the embedded server (the "SHUTDOWN" command is important!)
	 */
	public static void shutdownHsqldb() {
		try {
			// A fresh connection is opened here, so this does not depend on a stored connection.
			Connection con = DatabaseManager.getDatabaseManager().connectToDB();
			String sql = "SHUTDOWN";
			Statement stmt = con.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			con.close();
		} catch (Exception e) {
			System.out.println("Caught exception while shutting down: " + e.getMessage());
		}
		// The wait happens even when the SHUTDOWN statement failed, which is only printed.
		try {
			// Give the server time to shut down
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Creates the entity manager (based on the persistence unit this DatabaseManager was created
	 * with)
	 * 
	 * @return the new entity manager
	 */
	public static EntityManager getEntityManager() {
		// Created once and cached. Later calls return the same instance even if persistenceUnit
		// has changed.
		if (entityManager == null) {
			EntityManagerFactory emf = Persistence.createEntityManagerFactory(DatabaseManager.persistenceUnit);
			entityManager = emf.createEntityManager();
		}
		return entityManager;
	}

	/**
	 * @return the connection initialized by the connectToDB() method
	 */
	public static Connection getDatabaseConnection() {
		return databaseConnection;
	}

}
