/*
 * Builds a jar with one directory entry and one file entry through JarCreationUtil, reopens it
 * with JarFile to check both entries, then checks the two path helpers on their own.
 */
package jonas.tools.jar;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarCreationUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenEntriesReadBack() throws Exception {
		File content = folder.newFile("content.txt");
		Files.writeString(content.toPath(), "Inhalt");
		File jar = new File(folder.getRoot(), "out.jar");

		JarOutputStream jos = JarCreationUtil.createJar(jar);
		JarCreationUtil.addEntryToJar(jos, "dir/");
		// The lookup of "dir/content.txt" below shows that the identifier joins folder and name
		// with a slash. With an empty folder, as checked at the end, the name stays bare.
		JarCreationUtil.addFileToJar(jos, content, JarCreationUtil.computeFileIdentifier("content.txt", "dir"));
		JarCreationUtil.finalizeJar(jos);

		try (JarFile read = new JarFile(jar)) {
			assertEquals(true, read.getJarEntry("dir/").isDirectory());
			assertEquals("Inhalt", new String(read.getInputStream(read.getJarEntry("dir/content.txt")).readAllBytes()));
		}
		assertEquals("x.txt", JarCreationUtil.computeFileIdentifier("x.txt", ""));
		assertEquals("/a", JarCreationUtil.ensureValidFileName("//a"));
	}
}
