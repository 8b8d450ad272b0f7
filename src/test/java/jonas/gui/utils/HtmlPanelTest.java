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

import jonas.tools.help.HelpDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File page(String name, String text) throws Exception {
		File f = folder.newFile(name);
		Files.writeString(f.toPath(), "<html><body><p>" + text + "</p></body></html>");
		return f;
	}

	private static void waitForText(JEditorPane pane, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !pane.getText().contains(text); i++) {
			Thread.sleep(20);
		}
		assertTrue(pane.getText().contains(text));
	}

	@Test
	public void showsALocalPageAndUpdatesIt() throws Exception {
		HtmlPanel panel = new HtmlPanel(page("foo.html", "Foo-Seite").toURI().toURL());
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
		HelpDialog dialog = waitForWindow(HelpDialog.class, d -> true);
		assertEquals("Hilfe - hilfe", dialog.getTitle());
		waitForText(find(dialog.getContentPane(), JEditorPane.class, p -> true), "So geht es");
		onEdt(dialog::dispose);
		onEdt(parent::dispose);
	}
}
