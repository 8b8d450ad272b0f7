package jonas.tools.execution;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jonas.tools.data.structures.Pair;
import jonas.tools.listening.EventObserversManager;

public class CommandLineUtils extends EventObserversManager {

	
	private Object notificationAttribute;
	private boolean consolePrinting = true;
	private boolean consoleErrorPrinting = true;


	/**
	 * Starts output readers and returns without waiting for the process to end.
	 */
	public Process executeCommand(String command) throws IOException, InterruptedException {
		return executeCommand(command, false, true);
	}

	public Process executeCommand(String command, boolean waitFor, boolean print) throws IOException,
			InterruptedException {
		System.out.println("Executing: " +command);
		Runtime rt = Runtime.getRuntime();
		Process p = rt.exec(command);
		// The reader threads start before waitFor so the child's pipes keep draining; a process
		// with much output could otherwise block and waitFor would not return. Without print the
		// output is drained and dropped.
		if (print){
			printProcessOutput(p);
		} else {
			CmdOperations.discardOutput(p);
		}
		
		if (waitFor){
			p.waitFor();
		}
		return p;
	}

	/**
	 * Prints the output of the given process to the standard output and error stream.
	 */
	private void printProcessOutput(Process proc) throws IOException {
		InputStreamReader isr = new InputStreamReader(new BufferedInputStream(proc.getInputStream()));
		BufferedReader br = new BufferedReader(isr);
		printOutput(br, "> ", consolePrinting);
		
		
		
		// stderr gets its own thread, so neither stream waits for the other to reach its end.
		InputStreamReader esr = new InputStreamReader(new BufferedInputStream(proc.getErrorStream()));
		BufferedReader er = new BufferedReader(esr);
		printOutput(er, "! ", consoleErrorPrinting);
	}

	@Deprecated
	public void printOutput(BufferedReader br, final String prefix) {
		// Always uses the stdout flag consolePrinting, whichever stream br reads.
		printOutput(br, prefix, consolePrinting);
	}

	/**
	 * Starts a new thread to read all lines of text from the given
	 * BufferedReader and writes them to the console.
	 */
	public void printOutput(final BufferedReader br, final String prefix, final boolean consolePrinting) {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				try {
					String s;
					while ((s = br.readLine()) != null) {
						// The flag only controls console echo; observers are notified for every
						// line either way.
						if (consolePrinting){
							System.out.println(prefix + s);
						}
						// The attribute is read again for each line, so setting it while a process
						// runs affects later lines.
						if (notificationAttribute != null){
							notifyObservers(new Pair<String,Object>(s,notificationAttribute));							
						}
						else{
							notifyObservers(s);														
						}
					}
				} catch (Exception e) {
					// A read failure ends this thread with a console message only; the caller is
					// not told.
					System.out.println("Reading proc output crashed: " +e.getMessage());
				}
			}
		};
		Thread t = new Thread(runner);
		t.start();
	}

	/**
	 * Optional attribute passed as second event value with the output line. 
	 * Can be used to identify instances of this class when using same observer.
	 */
	public void setNotificationAttribute(Object atr){
		this.notificationAttribute = atr;
	}

	/**
	 * Optional attribute passed as second event value with the output line. 
	 * Can be used to identify instances of this class when using same observer.
	 */
	public Object getNotificationAttribute(){
		return this.notificationAttribute;
	}

	public boolean isConsolePrinting() {
		return consolePrinting;
	}

	public void setConsolePrinting(boolean consolePrinting) {
		this.consolePrinting = consolePrinting;
	}

	public boolean isConsoleErrorPrinting() {
		return consoleErrorPrinting;
	}

	public void setConsoleErrorPrinting(boolean consoleErrorPrinting) {
		this.consoleErrorPrinting = consoleErrorPrinting;
	}
}
