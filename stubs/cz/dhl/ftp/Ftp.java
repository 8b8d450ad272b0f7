/*
 * Stand-in for the JvFTP library (not served by any registry): only the members this project
 * calls, handing the work on to commons-net.
 */
package cz.dhl.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * A connection to an FTP server, transferring in binary and passive mode.
 */
public class Ftp {
	private FTPClient client = new FTPClient();

	public boolean connect(String host, int port) throws IOException {
		client.connect(host, port);
		return FTPReply.isPositiveCompletion(client.getReplyCode());
	}

	public boolean login(String user, String password) throws IOException {
		if (!client.login(user, password)) {
			return false;
		}
		client.enterLocalPassiveMode();
		return client.setFileType(FTP.BINARY_FILE_TYPE);
	}

	public void disconnect() {
		try {
			client.disconnect();
		} catch (IOException e) {
			// the connection is gone either way
		}
	}

	FTPClient getClient() {
		return client;
	}
}
