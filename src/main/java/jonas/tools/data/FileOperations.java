package jonas.tools.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

/**
 * 
 * Supplies simple methods for file IO operations. e.g. {@link #extensionOf(File)} or
 * {@link #filenameOf(File)}.
 * 
 */
public class FileOperations {

	/**
	 * Extracts the filename without path and extension of this file.
	 * @param f the file of interest
	 * @return the file name
	 */
	public static String filenameOf(File f) {
		return filenameOf(f.getName());
	}

	/**
	 * Extracts the filename without extension.
	 * 
	 * For example: /home/user/filename.txt returns /home/user/filename
	 * 
	 * @param file_name the file of interest.
	 * @return the file name
	 */
	public static String filenameOf(String file_name) {
		// Only the last dot counts: "archive.tar.gz" gives "archive.tar" and ".profile" gives the
		// empty string. A dot in a directory part also counts when the string holds a path.
		int ext = findIndexOfLastDot(file_name);
		if (ext == -1)
			return file_name;

		return file_name.substring(0, ext);
	}

	/**
	 * Extracts the extension of this file.
	 * 
	 * @param f the file of interest.
	 * @return the extension
	 */
	public static String extensionOf(File f) {
		return extensionOf(f.getName());
	}

	/**
	 * Extracts the file's extension for this filename, without the dot.
	 * If the filename has no suffix, the empty string is returned.
	 * 
	 * @param filename the filename of interest
	 * @return the extension
	 */
	public static String extensionOf(String filename) {
		int ext = findIndexOfLastDot(filename);
		if (ext == -1)
			return "";
		// Takes the text after the last dot: "archive.tar.gz" gives "gz", and "name." gives the
		// empty string.
		return filename.substring(ext + 1, filename.length());
	}
	
	/**
	 * Returns the filename with its extension cut off, or the filename itself if it has no dot.
	 */
	public static String pathOf(String filename) {
		int ext = findIndexOfLastDot(filename);
		if (ext == -1)
			return filename;
		return filename.substring(0, ext);
	}

	/**
	 * Finds the index of the last dot in the string, or -1 if there is none.
	 */
	private static int findIndexOfLastDot(String str) {
		// Recursion over the text after each dot. For "a.b.c" the first dot is at 1 and the rest
		// "b.c" yields 1, so the result is 1 + 1 + 1 = 3. The recursion depth equals the number of
		// dots.
		int indexOfFirstDot = str.indexOf(".");
		if(indexOfFirstDot == -1)
			return indexOfFirstDot;
		// indexOfFirstDot != -1...
		int nextIndex = findIndexOfLastDot(str.substring(indexOfFirstDot + 1));
		if(nextIndex == -1)
			return indexOfFirstDot;
		// indexOfFirstDot != -1 && nextIndex != -1...
		return indexOfFirstDot + nextIndex + 1;
	}


	/**
	 * Writes the strings provided in the Collection to a file. The collection should be ordered!
	 * 
	 * The string is written with the systemdefault encoding.
	 * Throws an ioexception if something goes wrong.
	 */
	public static void writeStringsToFile(List<String> v, String filename) throws IOException {
		File file = new File(filename);
		writeStringsToFile(v, file);
	}
	
	/**
	 * Writes the strings provided in the Collection to a file. The collection should be ordered!
	 * 
	 * The string is written with the systemdefault encoding.
	 * Throws an ioexception if something goes wrong.
	 */
	public static void writeStringsToFile(List<String> v, File file) throws IOException {
		// FileWriter truncates an existing file and writes in the platform default encoding.
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		writeStrings(v, bw);
	}

	/**
	 * Writes the strings provided in the Collection to a file. The collection should be ordered!
	 * 
	 * The string is written with the specified encoding.
	 * Throws an ioexception if something goes wrong.
	 */
	public static void writeStringsToFile(List<String> strings, File file, String encoding) throws IOException {
		OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), encoding);
		BufferedWriter bw = new BufferedWriter(osw);
		writeStrings(strings, bw);
	}

	/**
	 * Every string, including the last, is followed by the platform line separator. Closing the
	 * BufferedWriter also closes the underlying file writer.
	 */
	private static void writeStrings(List<String> strings, BufferedWriter bw) throws IOException {
		for (String s : strings) {
			bw.write(s);
			bw.newLine();
		}
		bw.close();
	}

	public static List<String> readStringsFromFile(String filename) throws IOException{
		FileReader fr = new FileReader(filename);
		BufferedReader br = new BufferedReader(fr);

		return readStrings(br);
	}

	private static List<String> readStrings(BufferedReader br) throws IOException {
		Vector<String> v = new Vector<String>();
		String in;	

		//Zeilenweise einlesen...		
		try {
			while ((in = br.readLine()) != null){
				v.add(in);
			}
		} finally {
			br.close();
		}
		return v;
	}
	
	/**
	 * Returns the content of the specified file as a list of strings.
	 */
	public static List<String> readStringsFromFile(File file) throws IOException {
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);

		return readStrings(br);
	}
	

	public static List<String> readStringsFromFile(String filename, String encoding) throws IOException {
		return readStringsFromFile(new FileInputStream(filename), encoding);
		
	}

	public static List<String> readStringsFromFile(InputStream in, String encoding)
			throws IOException {
		InputStreamReader isr = new InputStreamReader(in, encoding);
		BufferedReader br = new BufferedReader(isr);

		return readStrings(br);
	}
	
	public static byte[] readBytesFromFile(String filename) throws IOException {
		return readBytesFromFile(new File(filename));
	}

	/**
	 * 
	 * Reads the complete file into a byte array.
	 * 
	 * Please, avoid reading large files into memory with this method!
	 */
	public static byte[] readBytesFromFile(File file) throws IOException {
		// The array is sized from file.length() before the file is opened. For a missing file the
		// length is 0, and the FileInputStream constructor then throws.
		byte[] message = new byte[(int) file.length()];

		FileInputStream fis = new FileInputStream(file);
		try {
			// read may return fewer bytes than asked for; readFully reads until the array is full.
			new DataInputStream(fis).readFully(message);
		} finally {
			fis.close();
		}

		return message;
	}
	
	/**
	 * Writes the specified byte array to the file.
	 */
	public static void writeBytesToFile(byte[] data, File target) throws IOException{
		// Without the append flag, an existing target is truncated before writing.
		FileOutputStream fos = new FileOutputStream(target);
		fos.write(data);
		fos.close();
	}

	/**
	 * Copy the content of source to destination. If destination does not exist, it is created. If destination exists, it is overwriten!
	 */
	public static void copyFile(File source, File destination) throws IOException{
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(destination)) {
			int b;
			// Copies one byte per read call until read() returns -1 at end of stream.
			while ( (b = in.read()) != -1){
				out.write(b);
			}
		}
	}	


	/**
	 * 
	 * Compares the canonical paths of the two files' parent directories and returns true if they are 
	 * in the same directory.
	 * 
	 * Returns false if an IOException occures while resolving the filenames.
	 * 
	 */
	public static boolean inSameParentDirectory(File file1,
			File file2) {
		try {
			// Canonical paths are compared exactly, so "/A/x" and "/a/y" are in different directories.
			// A bare name such as new File("x.txt") has no parent, so getParentFile() yields null
			// and a NullPointerException escapes. Only IOException is mapped to false.
			return file1.getParentFile().getCanonicalPath().equals(file2.getParentFile().getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 
	 * Checks if the file is in the directory specified by the dir parameter.
	 * See also {@link #inSameParentDirectory(File, File)}.
	 * 
	 * Returns false if an IOException occures while resolving the filenames.
	 * 
	 */
	public static boolean inDirectory(File dir, File file){
		try {
			// Only the immediate parent is compared, so a file in a subdirectory of dir gives
			// false.
			return file.getParentFile().getCanonicalPath().equals(dir.getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	public static void appendToPersitanceFile(String stringToAppend, File persitanceFile, String encoding) throws IOException {
		
		// Opens in append mode and always ends the text with "\n", unlike writeStrings, which uses
		// the platform line separator.
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(persitanceFile, true), encoding);
		out.write(stringToAppend + "\n");
		out.close();
	}

	
	public static boolean exists(String file){
		return exists(new File(file));
	}
	
	public static boolean exists(File file){
		return file.exists();
	}
}
