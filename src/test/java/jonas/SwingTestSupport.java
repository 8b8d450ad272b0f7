package jonas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives real windows in the tests: runs blocking calls on their own thread, finds windows and
 * components, and acts on the event dispatch thread.
 */
public class SwingTestSupport {

	/** Starts a call that blocks (e.g. a modal dialog) on its own thread. */
	public static <T> FutureTask<T> async(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		return task;
	}

	public static <W extends Window> W waitForWindow(Class<W> type, Predicate<W> match) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No window of type " + type.getSimpleName() + " appeared");
	}

	/** Depth-first search for the first component of the type that matches. */
	public static <C extends Component> C find(Container root, Class<C> type, Predicate<C> match) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				C found = find((Container) c, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(Container root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		onEdt(button::doClick);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Closes the window as its close button does. */
	public static void close(Window w) throws Exception {
		onEdt(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
	}
}
