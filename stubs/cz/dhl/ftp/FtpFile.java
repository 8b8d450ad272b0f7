/*
 * Stand-in for the JvFTP library (not served by any registry): a file on the server of an Ftp
 * connection, handing the transfer on to commons-net.
 */
package cz.dhl.ftp;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cz.dhl.io.CoFile;

public class FtpFile implements CoFile {
	private String path;
	private Ftp ftp;

	public FtpFile(String path, Ftp ftp) {
		this.path = path;
		this.ftp = ftp;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		InputStream in = ftp.getClient().retrieveFileStream(path);
		if (in == null) {
			throw new IOException("Cannot retrieve " + path + ": " + ftp.getClient().getReplyString());
		}
		return new FilterInputStream(in) {
			@Override
			public void close() throws IOException {
				super.close();
				completeTransfer();
			}
		};
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		OutputStream out = ftp.getClient().storeFileStream(path);
		if (out == null) {
			throw new IOException("Cannot store " + path + ": " + ftp.getClient().getReplyString());
		}
		return new FilterOutputStream(out) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				super.close();
				completeTransfer();
			}
		};
	}

	private void completeTransfer() throws IOException {
		if (!ftp.getClient().completePendingCommand()) {
			throw new IOException("Transfer of " + path + " failed: " + ftp.getClient().getReplyString());
		}
	}
}
