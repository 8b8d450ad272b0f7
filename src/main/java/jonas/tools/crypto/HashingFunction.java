package jonas.tools.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashingFunction {

	/**
	 * SHA-1 of the UTF-8 bytes of the text, as 40 lower-case hex digits.
	 */
	public static String Sha1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has to provide SHA-1
			throw new IllegalStateException(e);
		}
	}
}
