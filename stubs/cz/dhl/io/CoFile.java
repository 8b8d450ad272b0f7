/*
 * Stand-in for the JvFTP library (not served by any registry): a file that CoLoad can copy from
 * or to.
 */
package cz.dhl.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface CoFile {

	InputStream getInputStream() throws IOException;

	/**
	 * The returned stream fails on close when the content was not stored.
	 */
	OutputStream getOutputStream() throws IOException;
}
