/*
 * Exercises the FileOperations name helpers, text and byte I/O, copying and appending, and checks
 * that repeated reads leave no open file handles. It also covers ConfigLoader and SettingsParser
 * parsing, and Eingabe reading from a replaced System.in. Files live in a TemporaryFolder that
 * JUnit removes after each test.
 */
package jonas.tools.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import jonas.tools.settings.ConfigLoader;
import jonas.tools.settings.SettingsParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOperationsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void namesExtensionsAndPaths() {
		// Only the last extension is dropped, and the dot in the directory name is ignored.
		assertEquals("archive.tar", FileOperations.filenameOf(new File("/x.y/archive.tar.gz")));
		assertEquals("gz", FileOperations.extensionOf("archive.tar.gz"));
		assertEquals("", FileOperations.extensionOf("README"));
		// A name that starts with its only dot counts as all extension, leaving an empty file
		// name.
		assertEquals("", FileOperations.filenameOf(".profile"));
		// pathOf keeps directory and name and drops only the extension.
		assertEquals("/home/user/filename", FileOperations.pathOf("/home/user/filename.txt"));
	}

	@Test
	public void writesReadsCopiesAndAppends() throws Exception {
		File text = new File(folder.getRoot(), "text.txt");
		FileOperations.writeStringsToFile(List.of("eins", "zwei"), text, "UTF-8");
		assertEquals(List.of("eins", "zwei"), FileOperations.readStringsFromFile(text.getPath(), "UTF-8"));

		File bytes = new File(folder.getRoot(), "b.bin");
		FileOperations.writeBytesToFile(new byte[] {1, 2, 3}, bytes);
		File copy = new File(folder.getRoot(), "copy.bin");
		FileOperations.copyFile(bytes, copy);
		assertArrayEquals(new byte[] {1, 2, 3}, FileOperations.readBytesFromFile(copy));

		FileOperations.appendToPersitanceFile("drei", text, "UTF-8");
		// The appended string becomes a third line after the existing two.
		assertEquals(List.of("eins", "zwei", "drei"), FileOperations.readStringsFromFile(text));
		assertTrue(FileOperations.inSameParentDirectory(text, copy));
		assertTrue(FileOperations.inDirectory(folder.getRoot(), copy));
	}

	@Test
	public void readingLinesLeavesNoFileOpen() throws Exception {
		File text = folder.newFile("lines.txt");
		// /proc/self/fd lists this process's open descriptors, which exists on Linux; 100 reads
		// leaking one handle each would exceed the 20-descriptor margin.
		String[] open = new File("/proc/self/fd").list();
		for (int i = 0; i < 50; i++) {
			FileOperations.readStringsFromFile(text);
			FileOperations.readStringsFromFile(text.getPath(), "UTF-8");
		}
		assertTrue(new File("/proc/self/fd").list().length < open.length + 20);
	}

	@Test
	public void configSkipsCommentsAndMalformedLines() throws Exception {
		File cfg = folder.newFile("config.cfg");
		// Of all these lines only the port key survives, with the value from its last line;
		// comments, blank lines, lines without "=", with two "=", with an empty value or with an
		// inline "#" add nothing.
		Files.write(cfg.toPath(), List.of("# kommentar", "port = 80", "host=a # b", "", "broken", "a=b=c", "empty=", "port=81"));
		assertEquals(Map.of("port", "81"), ConfigLoader.loadSynchronizerConfig(cfg.getPath()));
	}

	@Test
	public void settingsTakeTheKeyUpToTheFirstEquals() {
		// Leading dashes are stripped and keys match regardless of case; the value is everything
		// after the first "=", further "=" included, and "other" has no "=" so it yields the
		// default.
		String[] args = {"PWD=", "-URL=jdbc?useSSL=false", "--usr=admin", "other"};
		assertEquals("", SettingsParser.parseSetting(args, "PWD", "admin"));
		assertEquals("jdbc?useSSL=false", SettingsParser.parseSetting(args, "url", "x"));
		assertEquals("admin", SettingsParser.parseSetting(args, "USR", "x"));
		assertEquals("mysql", SettingsParser.parseSetting(args, "DB", "mysql"));
		assertEquals("mysql", SettingsParser.parseSetting(args, "other", "mysql"));
	}

	@Test(timeout = 10000)
	public void readIntRepeatsUntilANumberIsEnteredAndStopsAtTheEnd() {
		InputStream in = System.in;
		// readInt skips "zwei" and " 3" and returns 42, then 7; once input runs out readInt and
		// readDouble return -1 and readBoolean false, and the timeout stops a read that would loop
		// forever.
		System.setIn(new ByteArrayInputStream("zwei\n 3\n42\n7\n".getBytes()));
		try {
			assertEquals(42, Eingabe.readInt("Zahl? "));
			assertEquals(7, Eingabe.readInt());
			assertEquals(-1, Eingabe.readInt());
			assertFalse(Eingabe.readBoolean());
			assertEquals(-1, Eingabe.readDouble(), 0);
		} finally {
			System.setIn(in);
		}
	}
}
