/*
 * Builds jar archives step by step: createJar opens a buffered jar stream on a file, the add
 * methods append entries, and finalizeJar closes the stream. A file's content is written right
 * after putNextEntry starts its entry, so entries have to be added one at a time. finalizeJar has
 * to come last, or the archive lacks its closing data.
 */
package jonas.tools.jar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class JarCreationUtil {
	public static final int BUFFER = 2048;
	
	public static JarOutputStream createJar(File targetFile) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream(targetFile);
		return new JarOutputStream(new BufferedOutputStream(fos));
	}
	
	public static void addFileToJar(JarOutputStream jos, File fileToAdd, String jarEntry) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileToAdd), BUFFER);
        addToJar(jos, jarEntry, BUFFER, in);
	}

	public static void addFileToJar(JarOutputStream jos, String filename) throws IOException {
		// The entry name is the filename under an empty folder, e.g. "a.txt" becomes "/a.txt" and
		// then "a.txt".
		addFileToJar(jos, new File(filename), computeFileIdentifier(filename, ""));
	}

	/**
	 * The BUFFER parameter shadows the class constant. The input is closed in finally even if
	 * writing fails, while the jar entry stays open until the next putNextEntry or close.
	 */
	public static void addToJar(JarOutputStream jos, String jarEntry, int BUFFER, BufferedInputStream in) throws IOException {
		try {
			JarEntry entry = new JarEntry(jarEntry);
	        jos.putNextEntry(entry);
	        byte data[] = new byte[BUFFER];
	        int len;
	        while ((len = in.read(data, 0, BUFFER)) != -1) {
	        	jos.write(data, 0, len);
	        }
		} finally {
			in.close();
		}
	}

	
	/**
	 * Starts an entry without writing data; it stays open until the next entry or close.
	 */
	public static void addEntryToJar(JarOutputStream jos, String jarEntry) throws IOException {
		JarEntry entry = new JarEntry(jarEntry);
		jos.putNextEntry(entry);
	}

	
	public static String computeFileIdentifier(String filename, String folderIdentifier) {
		// Example: file "b.txt" in folder "lib" gives "lib/b.txt", and folder "lib/" gives the
		// same result.
		String fileIdentifier = folderIdentifier + (folderIdentifier.endsWith("/")?"":"/") + filename;
		return ensureValidFileName(fileIdentifier);
	}

	public static String ensureValidFileName(String fileIdentifier) {
		// Only one leading slash or backslash is removed, so "//x" becomes "/x".
		if (fileIdentifier.startsWith("/") || fileIdentifier.startsWith("\\")) {
				fileIdentifier = fileIdentifier.substring(1);
		}
		return fileIdentifier;
	}

	public static void finalizeJar(JarOutputStream jos) throws IOException {
		jos.close();
	}
}
