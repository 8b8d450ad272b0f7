package jonas.tools.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

/**
 * Helpers for converting Strings between character encodings.
 *
 */
public class EncodingOperations {

	/**
	 *
	 * Converts a String by taking its bytes in srcEncoding and decoding them
	 * as destEncoding.
	 *
	 * @param src
	 * The String to be converted
	 * @param srcEncoding
	 * encoding used to get the bytes of src, UTF-8 e.g.
	 * @param destEncoding
	 * encoding used to decode the bytes, ISO-8859-1 e.g.
	 * @return
	 * The converted String
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static String convertEncoding(String src, String srcEncoding, String destEncoding) throws UnsupportedEncodingException {
		// The bytes are reinterpreted, not transcoded. For example, "ü" in UTF-8 is two bytes,
		// which ISO-8859-1 reads back as two characters. An unknown encoding name throws
		// UnsupportedEncodingException.
		return new String(src.getBytes(srcEncoding), destEncoding);
	}

	/**
	 * Reads the given file line by line, converts each line from UTF-8 to
	 * ISO-8859-1 and writes the lines back to the file as UTF-8.
	 *
	 * @param file
	 * @param enc unused
	 * @deprecated
	 */
	@Deprecated
	public static void replaceEncodingDeclaration(File file, String enc) {

		try {
			// FileReader decodes with the platform default charset.
			BufferedReader in = new BufferedReader(new FileReader(file));
			// All lines are held in memory first, because opening the FileOutputStream truncates
			// the file.
			List<String> cache = new LinkedList<String>();
			String line;
			try {
				while ((line = in.readLine()) != null){
					// ISO-8859-1 maps each byte to one character, so a line becomes one char per
					// UTF-8 byte.
					cache.add(convertEncoding(line, "UTF-8", "ISO-8859-1"));
				}
			} finally {
				in.close();
			}
			OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
			try {
				for (String t : cache) {
					// Every line is written with '\n', so line endings become '\n' and the file
					// always ends with a line break.
					writer.write(t + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			System.out.println("\tCONVERSION FAILED:" + e.getMessage());
		}
	}


	/**
	 * Prints the test string unchanged, then reinterpreted in each direction.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		String test = "\u00c3\u00a4";
		System.out.println(test);
		System.out.println(convertEncoding(test, "UTF-8","ISO-8859-1"));
		System.out.println(convertEncoding(test,"ISO-8859-1",  "UTF-8"));
	}
}
