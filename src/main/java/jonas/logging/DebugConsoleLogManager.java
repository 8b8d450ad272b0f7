package jonas.logging;

import java.util.logging.Level;

import jonas.debug.console.DebugConsole;
import jonas.debug.console.DebugConsoleManager;

/**
 * This class provides access to a special case of using the debug consoles within the LogManager.
 * With the DebugConsoleLogManager the console will be known by providing the associated origin object.
 */
public class DebugConsoleLogManager extends LogManager {

	/**
	 * Shared by all instances and static calls; null until linkWithDebugConsoles is called.
	 */
	private static DebugConsoleManager<Object, Object> debugConsoleManager;

	/**
	 * This method call is needed before calling the DebugConsoles!
	 */
	public static void linkWithDebugConsoles(DebugConsoleManager<Object, Object> dcm) {
		debugConsoleManager = dcm;
	}

	/**
	 * Inherited DebugConsole logging which needs a link with the desired debug console that shall be corrosponding.
	 * If no link is available then no debug console based logging will happen.
	 * 
	 * @param message
	 * @param logLevel
	 * @param originObject - is linked with the debug console afterwards and uses the debugConsoleManager
	 */
	public static void log(String message, Level logLevel, Object originObject, Class originClass, Throwable cause) {
		// Console output needs both a linked manager and a non-null origin object; otherwise only
		// the LogManager output below happens. logLevel must not be null.
		if (debugConsoleManager != null && originObject != null) {
			DebugConsole<Object> dc = debugConsoleManager.getDebugConsole(originObject);
			// The console prefix is the level name, e.g. 900 -> "WARNING", which is also the key a
			// console binds its colour to.
			dc.printMessage(getLevelName(logLevel.intValue()), message);
		}
		// also log it with the regular LogManager
		LogManager.log(message, logLevel, originClass, cause);
	}

	/**
	 * Same as log(); the origin object picks the debug console.
	 */
	public static void logConsoleBased(String message, Level logLevel, Object originObject, Class originClass,
			Throwable cause) {
		DebugConsoleLogManager.log(message, logLevel, originObject, originClass, cause);
	}
	
	/**
	 * Inherited DebugConsole logging which needs a link with the desired debug console that shall be corrosponding.
	 * If no link is available then no debug console based logging will happen.
	 * 
	 * @param message
	 * @param logLevel
	 * @param originObject - is linked with the debug console afterwards and uses the debugConsoleManager
	 */
	public static void log(String message, Level logLevel, Object originObject, Class originClass) {
		DebugConsoleLogManager.log(message, logLevel, originObject, originClass, null);
	}
	/**
	 * Object bound to the LogManager to log message to the DebugConsole associatet with it
	 */
	protected Object originObject;

	/**
	 * Constructor an instance. The passed originObject will be used to associate it with a debug console while logging
	 * (if available in the linked DebugConsoleManager).
	 * 
	 * @param originObject
	 */
	public DebugConsoleLogManager(Object originObject) {
		// originObject may be null; then this instance logs only through LogManager.
		this.originObject = originObject;
	}

	public void logSimple(String message, Level logLevel, Class originClass, Throwable cause) {
		DebugConsoleLogManager.log(message, logLevel, originObject, originClass, cause);
	}

	public void logSimple(String message, Level logLevel, Class originClass) {
		DebugConsoleLogManager.log(message, logLevel, originObject, originClass);
	}
}
