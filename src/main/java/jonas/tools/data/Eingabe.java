package jonas.tools.data;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Eingabe {

	/** One reader for all calls, so lines it has read ahead stay for the next call. */
	private static BufferedReader reader;
	private static InputStream readerSource;

	private static BufferedReader reader() {
		if (readerSource != System.in) {
			readerSource = System.in;
			reader = new BufferedReader(new InputStreamReader(readerSource));
		}
		return reader;
	}

	/**
	 * Repeats until "0"/"false" or "1"/"true" is entered; the words are case-insensitive. Returns
	 * false on IOException or at the end of the input.
	 */
	public static boolean readBoolean() {
		String eingabe = "";
		BufferedReader reader = reader();
		try {
			while (true) {
				eingabe = reader.readLine();
				if (eingabe == null) {
					throw new EOFException();
				}
				if (eingabe.equals("0") || eingabe.equalsIgnoreCase("false")) {
					return false;
				}

				if (eingabe.equals("1") || eingabe.equalsIgnoreCase("true")) {
					return true;
				}

				// sonst error melden
				System.err
						.println("ERROR: Die Eingabe \""
								+ eingabe
								+ "\" ist kein gueltiger boolean-Wert");
				System.err
						.print("Wiederholen Sie die Eingabe (boolean-Wert erwartet): ");
			}

		} catch (IOException e) {
			System.err.print("readBoolean(): IOExcepiton ist aufgetreten!");
			return false;
		}
	}

	/**
	 * print leaves the cursor on the prompt line, so the input follows it.
	 */
	public static boolean readBoolean(String s) {
		System.out.print(s);
		return readBoolean();
	}

	/**
	 * Repeats until the whole line parses as an int. Surrounding spaces are rejected. Returns -1
	 * on IOException or at the end of the input, which callers cannot tell apart from an entered
	 * -1.
	 */
	public static int readInt() {
		String eingabe = "";
		BufferedReader reader = reader();
		while (true) {
			try {
				eingabe = reader.readLine();
				if (eingabe == null) {
					throw new EOFException();
				}
				return Integer.parseInt(eingabe);
			} catch (NumberFormatException e) {
				System.err.println("ERROR: Die Eingabe \"" + eingabe
						+ "\" ist kein gueltiger integer-Wert");
				System.err
						.print("Wiederholen Sie die Eingabe (integer-Wert erwartet): ");
			} catch (IOException e) {
				System.err.print("readInteger(): IOExcepiton ist aufgetreten!");
				return -1;
			}
		}
	}

	public static int readInt(String s) {
		System.out.print(s);
		return readInt();
	}

	/**
	 * Double.parseDouble ignores surrounding spaces and accepts forms like "1e3", "NaN" and
	 * "Infinity". The separator must be '.', so "1,5" is rejected. Returns -1 on IOException or
	 * at the end of the input.
	 */
	public static double readDouble() {
		String eingabe = "";

		BufferedReader reader = reader();
		while (true) {
			try {
				eingabe = reader.readLine();
				if (eingabe == null) {
					throw new EOFException();
				}
				return Double.parseDouble(eingabe);
			} catch (NumberFormatException e) {
				System.err.println("ERROR: Die Eingabe \"" + eingabe
						+ "\" ist kein gueltiger double-Wert");
				System.err
						.print("Wiederholen Sie die Eingabe (double-Wert erwartet): ");
			} catch (IOException e) {
				System.err.print("readDouble(): IOExcepiton ist aufgetreten!");
				return -1;
			}
		}
	}

	public static double readDouble(String s) {
		System.out.print(s);
		return readDouble();
	}

	/**
	 * Returns the line without its line break, or null on IOException.
	 */
	public static String readString() {
		BufferedReader reader = reader();
		try {
			return reader.readLine();
		} catch (IOException e) {
			System.out.println("readString(): IOExcepiton ist aufgetreten!");
			return null;
		}
	}

	public static String readString(String s) {
		System.out.print(s);
		return readString();
	}

	/**
	 * Returns the character code, not the char: 'A' gives 65. At end of input it returns -1, and
	 * on IOException it returns 0.
	 */
	public static int readChar() {
		BufferedReader reader = reader();
		try {
			return reader.read();
		} catch (IOException e) {
			System.out.println("readChar(): IOExcepiton ist aufgetreten!");
			return 0;
		}
	}

	public static int readChar(String s) {
		System.out.print(s);
		return readChar();
	}
	
	/**
	 * Waits for Enter. Pressing only Enter returns the code of the line break, e.g. 10.
	 */
	public static int pause() {
		String s = " Weiter mit ENTER";
		return readChar(s);
	}

	public static void main(String[] args) {
		System.out.println("Geben Sie einen boolean-Wert: ");
		boolean booleanValue = readBoolean();
		System.out.println("boolean: " + booleanValue);
		booleanValue = readBoolean("Geben Sie einen boolean-Wert: ");
		System.out.println("boolean: " + booleanValue);

		System.out.println("Geben Sie einen integer-Wert: ");
		int integerValue = readInt();
		System.out.println("integer: " + integerValue);
		integerValue = readInt("Geben Sie einen integer-Wert: ");
		System.out.println("integer: " + integerValue);

		System.out.println("Geben Sie einen double-Wert: ");
		double doubleValue = readDouble();
		System.out.println("double: " + doubleValue);
		doubleValue = readDouble("Geben Sie einen double-Wert: ");
		System.out.println("double: " + doubleValue);

		System.out.println("Geben Sie einen String: ");
		String string = readString();
		System.out.println("String: \"" + string + "\"");
		string = readString("Geben Sie einen String: ");
		System.out.println("String: \"" + string + "\"");

		String s = "Eingabe: ";
		// The int code is auto-boxed into Integer.
		Integer wert = readChar(s);

		System.out.println("Wert: " + wert);
	}
}
