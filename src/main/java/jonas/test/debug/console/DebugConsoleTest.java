/*
 * Demonstrates the debug consoles by opening two named consoles in a frame, linking them to
 * DebugConsoleLogManager, and then logging random one-character messages to both from a background
 * thread that never stops.
 */
package jonas.test.debug.console;

import java.awt.Color;
import java.util.Random;

import jonas.debug.console.DebugConsole;
import jonas.debug.console.DebugConsoleManager;
import jonas.logging.DebugConsoleLogManager;

public class DebugConsoleTest {

	public static void main(String[] args) {
		final DebugConsoleManager<Object, Object> dcm = new DebugConsoleManager<Object, Object>();
		final DebugConsole<Object> dc = dcm.getDebugConsole("Node 1");
		dc.bindColor("INFO", Color.green);
		dc.bindColor("WARNING", Color.red);
		dc.bindColor("INPUT", Color.ORANGE);
		dc.printMessage("INFO", "Hello World");
		dc.printMessage("WARNING", "Attention please!");
		dc.printMessage("?", "some crap");

		final DebugConsole<Object> dc2 = dcm.getDebugConsole("Node 2");
		dc2.bindColor("INPUT", Color.ORANGE);
		dc2.printMessage("INFO", "Isn't that something ;-)");

		DebugConsoleManager.createSimpleFrame(dcm, "JonasDebugTools Test");

		DebugConsoleLogManager.linkWithDebugConsoles(dcm);

		final Random rand = new Random();
		// The keys double as level names for parseLevel: "?" is not a level name, so it parses to
		// INFO.
		final String[] cks = new String[] {"INFO", "WARNING", "?"};

		Runnable run = new Runnable() {
			public void run() {
				int count = 0;
				while (true) {
					DebugConsoleLogManager.log(getRandomMsg(rand),
							DebugConsoleLogManager.parseLevel(getRandomColorKey(rand, cks)), "Node 1",
							DebugConsoleTest.class, null);
					DebugConsoleLogManager.log(getRandomMsg(rand),
							DebugConsoleLogManager.parseLevel(getRandomColorKey(rand, cks)), "Node 2",
							DebugConsoleTest.class, null);
					count++;
					try {
						Thread.sleep(1500);
					}
					catch (InterruptedException e) {}

					// With a 1.5 second pause per loop, the first console asks for input about
					// every 19.5 seconds (13 loops) and the second about every 34.5 seconds (23
					// loops).
					if ((count % 13) == 0)
						dc.readString("INPUT", "Enter some crap now: ");

					if ((count % 23) == 0)
						dc2.readString("INPUT", "Enter some crap now: ");
				}
			}

			private String getRandomColorKey(Random rand, String[] cks) {
				int c = rand.nextInt(3);
				return cks[c];
			}

			private String getRandomMsg(Random rand) {
				// nextInt(57) gives 0 to 56, so the character code runs from 65 to 121, letters
				// 'A' through 'y' with a few punctuation characters between the two cases.
				int c = rand.nextInt(57);
				c = c + 65;
				char[] chars = {(char) c};
				return new String(chars);
			}
		};
		new Thread(run).start();
	}
}
