/*
 * Imports small CSV files of Note rows through the real file chooser and checks three things: the
 * order of the subclass hooks, the counts the command prints, and the rows that reach the
 * database. Each import runs on its own thread while the test finds the chooser and picks the file
 * on the event thread.
 */
package jonas.commands;

import static jonas.SwingTestSupport.async;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import jonas.Note;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractCSVImportCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Records each hook call as text so the order can be checked. postProcess reads the first
	 * entity, so it throws on an empty list.
	 */
	static class NoteImport extends AbstractCSVImportCommand<Note> {
		List<String> calls = new ArrayList<String>();

		NoteImport() {
			super("csv");
		}

		@Override
		protected void processHeader(String[] split) {
			calls.add("header " + String.join("|", split));
		}

		@Override
		protected void preProcessing(File csvFile) {
			calls.add("pre " + csvFile.getName());
		}

		@Override
		protected Note createEntity(String[] split) {
			return new Note(parseInt(split[0]), shorten(split[1]));
		}

		@Override
		protected void postProcess(List<Note> entities) {
			calls.add("post " + entities.size() + " " + entities.get(0).text);
		}
	}

	/** Runs the command and picks the file in its chooser; returns what it printed. */
	private static String importFile(NoteImport command, File csv) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Swapped for a buffer so the printed summary can be searched; the finally block puts the
		// real stream back even when the import fails.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			FutureTask<Object> run = async(() -> {
				command.execute();
				return null;
			});
			JDialog dialog = waitForWindow(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
			JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
			onEdt(() -> {
				chooser.setSelectedFile(csv);
				chooser.approveSelection();
			});
			// Waits for execute to end and rethrows anything it threw, wrapped in an
			// ExecutionException.
			run.get();
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private static long count(NoteImport command) {
		return (Long) command.getEntityManager().createQuery("SELECT COUNT(n) FROM Note n").getSingleResult();
	}

	@Test
	public void importsTheChosenFileInOneTransaction() throws Exception {
		File csv = folder.newFile("notes.csv");
		// A header, a quoted field holding a comma, a line whose number is not numeric, and a
		// plain line. The test expects 2 rows persisted and 1 skipped, with the first text read
		// without its quotes.
		Files.writeString(csv.toPath(), "nummer,text\n1,\"M\u00fcller, Hans\"\nzwei,kaputt\n3,Drei\n");
		NoteImport command = new NoteImport();
		long before = count(command);

		String printed = importFile(command, csv);

		assertEquals(List.of("header nummer|text", "pre notes.csv", "post 2 M\u00fcller, Hans"), command.calls);
		assertTrue(printed.contains("Persisted: 2"));
		assertTrue(printed.contains("Skipped: 1"));
		assertEquals(before + 2, count(command));
	}

	@Test
	public void anEmptyOrFailedImportLeavesNoTransactionOpen() throws Exception {
		File empty = folder.newFile("empty.csv");
		File failing = folder.newFile("failing.csv");
		// with no good line postProcess fails
		Files.writeString(failing.toPath(), "nummer,text\nzwei,kaputt\n");
		File csv = folder.newFile("good.csv");
		Files.writeString(csv.toPath(), "nummer,text\n7,Sieben\n");
		NoteImport command = new NoteImport();
		long before = count(command);

		assertTrue(importFile(command, empty).contains("Empty file"));
		// The file has no good line, so postProcess calls get(0) on an empty list; importFile
		// would rethrow that, so execute is expected to keep it in. The next import must still
		// persist its one row.
		importFile(command, failing);
		assertTrue(importFile(command, csv).contains("Persisted: 1"));
		assertEquals(before + 1, count(command));
	}
}
