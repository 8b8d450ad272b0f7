/*
 * Tests that HtmlPanel displays a local HTML page and then swaps to another, and that HelpDialog
 * shows a help file in an editor pane titled after the file. page writes each page into the
 * temporary folder. waitForText then polls the editor's document text until the expected words
 * appear, so both tests work however long the load takes.
 */
package jonas.gui.utils;

import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import jonas.tools.help.HelpDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps the text in a minimal HTML body so the rendered document text contains it word for
	 * word; newFile fails if the name already exists, so each page in one test needs its own name.
	 */
	private File page(String name, String text) throws Exception {
		File f = folder.newFile(name);
		Files.writeString(f.toPath(), "<html><body><p>" + text + "</p></body></html>");
		return f;
	}

	/** The page loads on its own thread, so the text is read under the document's read lock. */
	private static String shownText(JEditorPane pane) {
		Document doc = pane.getDocument();
		// A one-element array lets the lambda hand the text back, since a lambda cannot assign a
		// local variable.
		String[] text = {""};
		doc.render(() -> {
			try {
				text[0] = doc.getText(0, doc.getLength());
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
		});
		return text[0];
	}

	private static void waitForText(JEditorPane pane, String text) throws InterruptedException {
		// Polls up to 100 times at 20 ms, about two seconds in all; if the text never shows, the
		// assertion below fails rather than the loop running on.
		for (int i = 0; i < 100 && !shownText(pane).contains(text); i++) {
			Thread.sleep(20);
		}
		assertTrue(shownText(pane).contains(text));
	}

	@Test
	public void showsALocalPageAndUpdatesIt() throws Exception {
		HtmlPanel panel = new HtmlPanel(page("foo.html", "Foo-Seite").toURI().toURL());
		// The panel's viewport view is the editor pane, which is where the loaded page text can be
		// read.
		JEditorPane pane = (JEditorPane) panel.getViewport().getView();
		waitForText(pane, "Foo-Seite");
		panel.updatePage(page("bar.html", "Bar-Seite").toURI().toURL());
		waitForText(pane, "Bar-Seite");
	}

	@Test
	public void helpDialogShowsTheHelpFile() throws Exception {
		JFrame parent = new JFrame();
		parent.setPreferredSize(new Dimension(300, 200));
		File help = page("hilfe.html", "So geht es");
		onEdt(() -> new HelpDialog(help, parent));
		// The dialog built on the EDT is not handed back, so it is found among the open windows by
		// its class.
		HelpDialog dialog = waitForWindow(HelpDialog.class, d -> true);
		// The title is "Hilfe - " followed by the file name without its extension: "hilfe.html"
		// gives "hilfe".
		assertEquals("Hilfe - hilfe", dialog.getTitle());
		waitForText(find(dialog.getContentPane(), JEditorPane.class, p -> true), "So geht es");
		onEdt(dialog::dispose);
		onEdt(parent::dispose);
	}
}
