/*
 * Starts an embedded Apache FtpServer for each test on a loopback port, with one user whose home
 * directory is a temporary folder. Files are uploaded through FTPUploader and the bytes on disk
 * are compared with the original. The tests also check the failure results for a missing local
 * file, for no connection and for a wrong password.
 */
package jonas.tools.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPUploaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer server;
	private int port;
	private File home;

	@Before
	public void startServer() throws Exception {
		home = folder.newFolder("home");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the real one is read from the listener after
		// start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("jonas");
		user.setPassword("geheim");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission lets the user store files; without it uploads are refused.
		user.setAuthorities(List.<Authority> of(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		port = factory.getListener("default").getPort();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void uploadsTheFileUnchanged() throws Exception {
		byte[] content = new byte[70000];
		// The bytes cycle through all 256 values, line-feed and carriage-return bytes included, so
		// a text-mode transfer that rewrote line endings would change the content.
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		File local = folder.newFile("report.bin");
		Files.write(local.toPath(), content);

		FTPUploader uploader = new FTPUploader();
		assertTrue(uploader.connectToServer("127.0.0.1", port, "jonas", "geheim"));
		assertTrue(uploader.uploadFile("report.bin", local));
		// A missing local file makes uploadFile return false rather than throw.
		assertFalse(uploader.uploadFile("missing.bin", new File(folder.getRoot(), "missing.bin")));
		uploader.disconnectFromServer();
		assertArrayEquals(content, Files.readAllBytes(new File(home, "report.bin").toPath()));
	}

	@Test
	public void wrongPasswordOrNoConnectionFails() throws Exception {
		File local = folder.newFile("a.txt");
		// Uploading without ever connecting returns false.
		assertFalse(new FTPUploader().uploadFile("a.txt", local));
		FTPUploader uploader = new FTPUploader();
		assertFalse(uploader.connectToServer("127.0.0.1", port, "jonas", "falsch"));
		// Disconnecting after a failed login must not throw.
		uploader.disconnectFromServer();
	}
}
