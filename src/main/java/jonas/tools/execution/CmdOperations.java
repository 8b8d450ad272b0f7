package jonas.tools.execution;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CmdOperations {
	
	/**
	 * Prueft ist OS Windows
	 *
	 */
	public static boolean isWindows(){
		String osname =System.getProperty("os.name");
		// Matches values such as "Windows 10"; any other os.name counts as not Windows.
		return osname.startsWith("Windows");
	}

	
	/**
	 * Blocks until the process ends.
	 */
	public static void execute(String command){
		execute(command, true);
	}
	
	public static void execute(String command, boolean wait){
		try {
			System.out.println("Executing: " +command);
			// exec(String) splits the command on whitespace and runs no shell. On Windows the parts
			// are joined again into one command line, so quotes reach the program there; elsewhere
			// they are not honoured.
			Process p = Runtime.getRuntime().exec(command);
			handle(p, wait);
		} catch (Exception e) {
			throw new RuntimeException("Fehler beim Ausführen des Befehls (" +command +") " +e.fillInStackTrace());
		}
	}
	

	private static void handle(Process p, boolean wait) throws InterruptedException, IOException {
		if (wait){
			discardOutput(p);
			p.waitFor();
		}
	}

	/**
	 * Reads and drops both output streams of the process, so a child with much output does not
	 * block on a full pipe.
	 */
	static void discardOutput(Process p) {
		for (final InputStream stream : new InputStream[] {p.getInputStream(), p.getErrorStream()}) {
			Thread t = new Thread(() -> {
				try {
					stream.transferTo(OutputStream.nullOutputStream());
				} catch (IOException e) {
				}
			});
			t.setDaemon(true);
			t.start();
		}
	}
}
