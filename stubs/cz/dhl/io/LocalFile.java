/*
 * Stand-in for the JvFTP library (not served by any registry): a file on the local disk.
 */
package cz.dhl.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalFile implements CoFile {
	private String path;

	public LocalFile(String path) {
		this.path = path;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(path);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(path);
	}
}
