package jonas.tools.ftp;

import cz.dhl.ftp.Ftp;
import cz.dhl.ftp.FtpFile;
import cz.dhl.io.CoFile;
import cz.dhl.io.CoLoad;
import cz.dhl.io.LocalFile;

import java.io.File;
import java.io.IOException;

/**
 * Enables uploading files from the local hard disk to an FTP server.
 */
public class FTPUploader {

	private Ftp ftp = null;

	/**
	 * Connects to the FTP server which is identified by the given <code>serverUrl</code>,
	 * and <code>port</code> using the given credentials which are represented
	 * by <code>username</code> and <code>pw</code>.
	 * 
	 * @return true in case of success, otherwise, false
	 * 
	 */
	public boolean connectToServer(String serverUrl, int port, String username, String pw) {
		boolean success = true;
		ftp = new Ftp();
		try {
			// &= does not short-circuit, so login is attempted even when connect returned false;
			// ftp stays set after any failure.
			success &= ftp.connect(serverUrl, port);
			success &= ftp.login(username, pw);
		} catch (IOException e) {
			return false;
		}
		return success;
	}

	/**
	 * Uploads the given <code>localFile</code> to the given destination URL on the FTP server.
	 */
	public boolean uploadFile(String destinationUrl, File localFile){
		// This only checks that connectToServer was called, not that it succeeded. The copy takes
		// the destination first, then the source.
		if (ftp != null){
			CoFile source = new LocalFile(localFile.getAbsolutePath());
			CoFile destination = new FtpFile(destinationUrl, ftp);
			return CoLoad.copy(destination, source);
		}
		return false;
	}

	/**
	 * Disconnects from the FTP server if it is currently connected.
	 */
	public void disconnectFromServer(){
		if (ftp != null){
			ftp.disconnect();
			ftp = null;
		}
	}
}
