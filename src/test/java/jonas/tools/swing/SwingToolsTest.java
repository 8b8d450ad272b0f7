/*
 * Checks FileChoosing's extension filter and drives its modal dialog from the test thread. It
 * measures MultiLineToolTip with one and three lines, and steps PdfFrame through a two-page PDF
 * past both ends.
 */
package jonas.tools.swing;

import static jonas.SwingTestSupport.async;
import static jonas.SwingTestSupport.click;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwingToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Waits for a dialog holding a file chooser and returns that chooser, so the test can act on
	 * the dialog the prompt opened.
	 */
	private static JFileChooser shownChooser() throws InterruptedException {
		JDialog dialog = waitForWindow(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
		return find(dialog, JFileChooser.class, c -> true);
	}

	@Test
	public void choosingFilesFilteredByExtension() throws Exception {
		File csv = folder.newFile("data.CSV");
		File txt = folder.newFile("notes.txt");
		FileChoosing choosing = FileChoosing.createFileChoosing("csv");
		JFileChooser chooser = choosing.getChooser();
		// The filter matches ".CSV" against "csv" regardless of case and accepts directories. As
		// the only choosable filter, it leaves no accept-all entry.
		assertTrue(chooser.accept(csv));
		assertTrue(chooser.accept(folder.getRoot()));
		assertFalse(chooser.accept(txt));
		assertEquals("csv-Files", chooser.getFileFilter().getDescription());
		assertEquals(1, chooser.getChoosableFileFilters().length);

		// The prompt blocks while its modal dialog is open, so it runs on another thread while the
		// test answers on the event dispatch thread. Approving returns the selected file and
		// cancelling returns null.
		FutureTask<File> approved = async(choosing::promptExistingFile);
		JFileChooser shown = shownChooser();
		onEdt(() -> {
			shown.setSelectedFile(csv);
			shown.approveSelection();
		});
		assertEquals(csv, approved.get());

		FutureTask<File> cancelled = async(choosing::promptExistingFile);
		JFileChooser again = shownChooser();
		onEdt(again::cancelSelection);
		assertNull(cancelled.get());
	}

	@Test
	public void toolTipGrowsWithItsLines() {
		MultiLineToolTip tip = new MultiLineToolTip();
		tip.setTipText("eine Zeile");
		Dimension one = tip.getPreferredSize();
		tip.setTipText("eine Zeile\nzweite Zeile, l\u00e4nger\ndritte");
		Dimension three = tip.getPreferredSize();
		// Without the insets the height is exactly three font line heights, one per line. The
		// width follows the longest line.
		assertEquals(3 * tip.getFontMetrics(tip.getFont()).getHeight(), three.height - tip.getInsets().top - tip.getInsets().bottom);
		assertTrue(three.height > 2 * one.height);
		assertTrue(three.width > one.width);
	}

	@Test
	public void pdfFrameShowsPagesWithinBounds() throws Exception {
		File pdf = new File(getClass().getResource("TwoPages.pdf").toURI());
		PdfFrame frame = new PdfFrame(pdf, new Dimension(400, 300));
		try {
			onEdt(() -> frame.setVisible(true));
			JLabel page = find(frame.getContentPane(), JLabel.class, l -> l.getText().contains(" / "));
			assertEquals("1 / 2", page.getText());
			// The page label reads "current / total". Pressing "->" on the last page or "<-" on
			// the first leaves it unchanged.
			click(frame.getContentPane(), "->");
			assertEquals("2 / 2", page.getText());
			click(frame.getContentPane(), "->");
			assertEquals("2 / 2", page.getText());
			click(frame.getContentPane(), "<-");
			click(frame.getContentPane(), "<-");
			assertEquals("1 / 2", page.getText());
		} finally {
			onEdt(frame::dispose);
		}
	}
}
