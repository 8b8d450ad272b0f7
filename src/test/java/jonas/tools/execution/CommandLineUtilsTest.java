/*
 * Runs shell commands through CommandLineUtils and checks that observers get each output line,
 * tagged with the notification attribute when one is set. It also checks that large output does
 * not block a waiting call, and that CmdOperations throws for a command that cannot start.
 */
package jonas.tools.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jonas.tools.data.structures.Pair;

import org.junit.Test;

public class CommandLineUtilsTest {

	/**
	 * Lines reach observers on another thread, so the list is copy-on-write and polled for up to
	 * about two seconds; whatever arrived by then is returned.
	 */
	private static List<Object> run(CommandLineUtils utils, int lines) throws Exception {
		List<Object> received = new CopyOnWriteArrayList<Object>();
		utils.addObserver((o, arg) -> received.add(arg));
		// The Java string passes a backslash-n to printf, which prints it as a line break, giving
		// the two lines "one" and "two".
		utils.executeCommand("printf one\\ntwo\\n", true, true);
		for (int i = 0; i < 100 && received.size() < lines; i++) {
			Thread.sleep(20);
		}
		return received;
	}

	@Test
	public void observersReceiveEachOutputLine() throws Exception {
		assertEquals(List.of("one", "two"), run(new CommandLineUtils(), 2));
	}

	@Test
	public void linesCarryTheNotificationAttribute() throws Exception {
		CommandLineUtils utils = new CommandLineUtils();
		utils.setNotificationAttribute("job-7");
		List<Object> received = run(utils, 2);
		assertEquals(2, received.size());
		for (Object o : received) {
			assertTrue(o instanceof Pair);
			// With an attribute set, each line arrives as a Pair whose first element is the line
			// and whose second is the attribute.
			assertEquals("job-7", ((Pair<?, ?>) o).getTwo());
		}
		assertEquals("one", ((Pair<?, ?>) received.get(0)).getOne());
	}

	@Test(timeout = 20000)
	public void muchOutputDoesNotBlockAWaitingCall() throws Exception {
		// A megabyte of output is more than an OS pipe buffer holds, so a call that waits without
		// draining output would hang, and the timeout turns that into a failure.
		new CommandLineUtils().executeCommand("head -c 1000000 /dev/zero", true, false);
		CmdOperations.execute("head -c 1000000 /dev/zero");
	}

	@Test(expected = RuntimeException.class)
	public void aCommandThatCannotStartThrows() {
		CmdOperations.execute("no-such-command-here");
	}
}
