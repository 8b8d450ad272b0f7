/*
 * Stand-in for the JvFTP library (not served by any registry): copies the content of one CoFile
 * to another.
 */
package cz.dhl.io;

import java.io.InputStream;
import java.io.OutputStream;

public class CoLoad {

	/**
	 * @return true when all of from was stored in to
	 */
	public static boolean copy(CoFile to, CoFile from) {
		try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
			in.transferTo(out);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
