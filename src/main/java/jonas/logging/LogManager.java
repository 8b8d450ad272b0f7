/*
 * Routes application messages to log4j loggers cached per origin class, configuring log4j once
 * from a properties file in the working directory when the class loads. The log method maps a
 * java.util.logging level onto a log4j call, can show a Swing dialog for warnings or info
 * messages, and writes a throwable's stack trace through a LogWriter. Dialogs open directly on the
 * event dispatch thread or on the thread passed to registerMainThread, and are queued with
 * invokeLater otherwise.
 */
package jonas.logging;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;

public class LogManager {

	static {
		// automatically initialize log4j
		File f = new File("log4j.properties");
		if (f.exists()) {
			PropertyConfigurator.configure("log4j.properties");
		} else {
			System.out.println("WARNING: log4j.properties does not exist!");
		}
	}

	/**
	 * Holds one log4j logger per origin class, and is read and filled only inside the synchronized
	 * getLogger.
	 */
	private static Map<Class, Logger> loggers = new HashMap<Class, Logger>();

	public static boolean displayErrorPopups = false;

	public static boolean displayInfoPopups = false;

	public static boolean logTraces = true;

	private static synchronized Logger getLogger(Class c) {
		if (loggers.containsKey(c))
			return loggers.get(c);
		Logger logger = Logger.getLogger(c);
		loggers.put(c, logger);
		return logger;
	}

	/**
	 * Logs message via log4j
	 * 
	 * @param message - Simple Message as String
	 * @param logLevel - Priority as Level (e.g. Level.INFO)
	 * @param originClass - the source from which the log comes
	 */
	public static void log(String message, Level logLevel, Class originClass) {
		log(message, logLevel, originClass, null);
	}

	/**
	 * Logs message via log4j
	 * 
	 * @param message
	 * @param logLevel
	 * @param originClass
	 * @param cause - Exception or Error
	 */
	public static void log(String message, Level logLevel, Class originClass, Throwable cause) {
		Logger logger = getLogger(originClass);

		// WARNING (900) and SEVERE (1000) both go to logger.error, and only exactly INFO (800)
		// goes to info, so CONFIG, FINE, FINER, FINEST and ALL all fall through to debug.
		if (logLevel.intValue() >= Level.WARNING.intValue()) {
			logger.error(message);

			// display error message?
			if (displayErrorPopups) {
				displayErrorDialog(message);
			}
		} else {
			if (logLevel.intValue() == Level.INFO.intValue()) {
				logger.info(message);

				// display info message?
				if (displayInfoPopups) {
					displayInfoDialog(message);
				}
			} else
				logger.debug(message);
		}
		// The cause is logged after the message at error priority whatever logLevel was, and is
		// skipped entirely when logTraces is false.
		if (cause != null && logTraces) {
			logger.error("Fehler aufgetreten: " + cause.getMessage() + " <- " + cause.getClass());
			cause.printStackTrace(new PrintWriter(new LogWriter(logger, Priority.ERROR), true));
		}
	}

	public static void displayInfoDialog(final String message) {
		LogManager.displayDialog(message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	protected static void displayErrorDialog(final String message) {
		LogManager.displayDialog(message, "Fehler", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * JOptionPane blocks its caller, so on any other thread the dialog is queued on the event
	 * dispatch thread and this method returns at once.
	 */
	private static void displayDialog(final String message, final String title, final int type) {
		// make it thread save
		if (SwingUtilities.isEventDispatchThread() || inMainThread())
			JOptionPane.showMessageDialog(null, message, title, type);
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, message, title, type);
				};
			});
	}

	private static Thread theMainThread;

	/**
	 * Flag current thread as the main thread.
	 */
	public static void registerMainThread() {
		theMainThread = Thread.currentThread();
	}

	/**
	 * Returns true, if current thread is the MainThread. If no MainThread is registered then returned value is false.
	 * 
	 * @return
	 */
	private static boolean inMainThread() {
		if (theMainThread != null && Thread.currentThread().equals(theMainThread))
			return true;
		else
			return false;
	}

	public static void main(String args[]) {
		LogManager.log("Dies ist eine Information", Level.INFO, LogManager.class);
		LogManager.log("Dies ist eine DEBUG Information", Level.FINE, LogManager.class);
		LogManager.log("Dies ist eine Fehlermeldung", Level.WARNING, LogManager.class);
		try {
			throw new RuntimeException("Something bad happend!");
		}
		catch (Exception e) {
			LogManager.log("Dies ist ein Fehler mit trace", Level.SEVERE, LogManager.class, e);
		}
	}

	@Deprecated
	public static void log(Object msg) {
		if (msg != null)
			log(msg.toString(), Level.FINE, LogManager.class);
	}

	/**
	 * Matching ignores case; any other text, such as "CONFIG" or "?", yields INFO, and a null
	 * string throws NullPointerException.
	 */
	public static Level parseLevel(String s) {
		if (s.equalsIgnoreCase("FINE")) { return Level.FINE; }
		if (s.equalsIgnoreCase("FINER")) { return Level.FINER; }
		if (s.equalsIgnoreCase("FINEST")) { return Level.FINEST; }
		if (s.equalsIgnoreCase("WARNING")) { return Level.WARNING; }
		if (s.equalsIgnoreCase("SEVERE")) { return Level.SEVERE; }
		if (s.equalsIgnoreCase("ALL")) { return Level.ALL; }
		return Level.INFO;
	}

	/**
	 * Level.parse accepts the integer as text, so 800 gives "INFO" and 900 gives "WARNING".
	 */
	public static String getLevelName(Integer levelValue) {
		return Level.parse(levelValue.toString()).getName();
	}
}
