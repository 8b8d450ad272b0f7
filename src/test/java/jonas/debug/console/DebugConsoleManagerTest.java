/*
 * Checks the debug consoles. Each key gets its own console and tab. Messages are coloured by a
 * binding on their console or, failing that, a default set on the manager. Freezing holds messages
 * back, and readString blocks until text is typed and confirmed. The helpers read the last list
 * entry and its colour from the list model.
 */
package jonas.debug.console;

import static jonas.SwingTestSupport.async;
import static jonas.SwingTestSupport.click;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jonas.debug.console.swing.EventListModel;
import jonas.logging.DebugConsoleLogManager;

import org.junit.Test;

public class DebugConsoleManagerTest {

	private static String last(DebugConsole<Object> console) {
		JList<?> list = console.getList();
		return list.getModel().getElementAt(list.getModel().getSize() - 1).toString();
	}

	private static Color lastColor(DebugConsole<Object> console) {
		EventListModel model = (EventListModel) console.getList().getModel();
		return model.getColorAt(model.getSize() - 1);
	}

	@Test
	public void consolesPerKeyWithTheirColours() throws Exception {
		DebugConsoleManager<Object, Object> manager = new DebugConsoleManager<Object, Object>();
		manager.bindDefaultColor("INFO", Color.GREEN);
		DebugConsole<Object> one = manager.getDebugConsole("Node 1");
		one.bindColor("WARNING", Color.RED);
		DebugConsole<Object> two = manager.getDebugConsole("Node 2");

		one.printMessage("INFO", "Hallo");
		// With the time prepended, only the end of the entry (text and a trailing space) is fixed.
		// INFO shows green from the manager's default.
		assertTrue(last(one).endsWith(": Hallo "));
		assertEquals(Color.GREEN, lastColor(one));
		two.printMessage("WARNING", "Achtung");
		// WARNING is bound only on console one, so console two falls back to black, and console
		// one still holds its single entry.
		assertEquals(Color.BLACK, lastColor(two));
		assertEquals(1, one.getList().getModel().getSize());

		JTabbedPane tabs = find(manager.getConsolePanel(), JTabbedPane.class, t -> true);
		assertEquals("Node 2", tabs.getTitleAt(1));

		// log messages go to the console of their origin, coloured by level name
		DebugConsoleLogManager.linkWithDebugConsoles(manager);
		// The origin "Node 1" picks the console, and the level name WARNING picks that console's
		// red.
		DebugConsoleLogManager.log("Fehler", Level.WARNING, "Node 1", DebugConsoleManagerTest.class);
		assertTrue(last(one).endsWith(": Fehler "));
		assertEquals(Color.RED, lastColor(one));
	}

	@Test
	public void freezeHoldsMessagesUntilItEnds() throws Exception {
		DebugConsoleManager<Object, Object> manager = new DebugConsoleManager<Object, Object>();
		DebugConsole<Object> console = manager.getDebugConsole("k");
		console.setPrependTime(false);
		manager.setFreeze(true);
		console.printMessage("INFO", "eins");
		console.printMessage("INFO", "zwei");
		assertEquals(0, console.getList().getModel().getSize());

		manager.setFreeze(false);
		// The release after unfreezing is awaited by polling, for at most 100 × 20 ms = 2 s.
		for (int i = 0; i < 100 && console.getList().getModel().getSize() < 2; i++) {
			Thread.sleep(20);
		}
		// Without the time prefix the entry is the text plus a space; zwei being last shows that
		// held messages keep their order.
		assertEquals("zwei ", last(console));
		assertEquals(2, console.getList().getModel().getSize());

		// freezing again at once holds the next message too
		manager.setFreeze(true);
		manager.setFreeze(false);
		manager.setFreeze(true);
		console.printMessage("INFO", "drei");
		// The 200 ms pause gives a leaked message time to appear if the quick re-freeze failed to
		// hold it.
		Thread.sleep(200);
		assertEquals(2, console.getList().getModel().getSize());
	}

	@Test
	public void readStringReturnsWhatIsTypedAndConfirmed() throws Exception {
		DebugConsoleManager<Object, Object> manager = new DebugConsoleManager<Object, Object>();
		DebugConsole<Object> console = manager.getDebugConsole("k");
		FutureTask<String> read = async(() -> console.readString("INPUT", "Name? "));
		JButton enter = find(console.getTab(), JButton.class, b -> true);
		// The button turning enabled signals that readString is waiting for input.
		for (int i = 0; i < 100 && !enter.isEnabled(); i++) {
			Thread.sleep(20);
		}
		onEdt(() -> find(console.getTab(), JTextField.class, t -> true).setText("Jonas"));
		click(console.getTab(), "ENTER");

		assertEquals("Jonas", read.get());
		assertTrue(last(console).endsWith(": Jonas "));
		// The confirmed text is echoed into the list, and the field is emptied for the next read.
		assertEquals("", find(console.getTab(), JTextField.class, t -> true).getText());
	}
}
