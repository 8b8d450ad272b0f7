/*
 * Runs a JDK HttpServer on loopback with two handlers. /page records each request and sets a
 * session cookie numbered by the request count; /upload answers 200 only if the multipart body
 * holds the password field, its value, the file name and the file content. The NetAdapter tests
 * check form encoding for POST and GET and cookie handling. They also check that each fetched page
 * is saved in the working directory as html_N_.htm, and @After deletes those files. The
 * HTTPUploader test checks success, a wrong password and a stopped server.
 */
package jonas.tools.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import jonas.tools.data.FileOperations;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HttpJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/** method, query, Cookie header and body of each request */
	private List<String> requests = new CopyOnWriteArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			// Each record reads "METHOD query cookie body", with "null" for a missing query or
			// Cookie header, so tests compare whole strings.
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + ex.getRequestHeaders().getFirst("Cookie") + " " + body);
			// The cookie value carries the request count, so a later request shows which
			// response's cookie it sent back.
			ex.getResponseHeaders().add("Set-Cookie", "session=s" + requests.size() + "; Path=/");
			reply(ex, 200, "<html>\nseite " + requests.size() + "\n</html>");
		});
		server.createContext("/upload", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			boolean ok = body.contains("name=\"pw\"") && body.contains("geheim") && body.contains("filename=\"data.txt\"")
					&& body.contains("Dateiinhalt");
			reply(ex, ok ? 200 : 403, "");
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void reply(HttpExchange ex, int status, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// For HttpServer a length of -1 means no body, while 0 would mean a chunked body of
		// unknown length.
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Fetched pages are saved in the working directory numbered by fetch; no test here fetches
		// more than three.
		new File("html_0_.htm").delete();
		new File("html_1_.htm").delete();
		new File("html_2_.htm").delete();
	}

	@Test
	public void fetchesPagesWithFormDataAndCookies() throws Exception {
		NetAdapter adapter = new NetAdapter();
		Vector<TransmittingData> data = new Vector<TransmittingData>();
		data.add(new TransmittingData("nick", "admin"));
		data.add(new TransmittingData("pw", "x"));

		List<String> page = adapter.retrieveHtmlCode(base + "/page", true, data);
		assertEquals(List.of("<html>", "seite 1", "</html>"), page);
		// POST sends the form in the body, with "&" after every pair, and no cookie exists yet.
		assertEquals("POST null null nick=admin&pw=x&", requests.get(0));
		assertEquals(page, FileOperations.readStringsFromFile("html_0_.htm"));

		adapter.setCookie("lang", "de");
		adapter.retrieveHtmlCode(base + "/page", false, data);
		// GET sends the same form as the query string, and the Cookie header holds the session
		// cookie from the last response plus the one set by hand.
		assertEquals("GET nick=admin&pw=x& session=s1; lang=de ", requests.get(1));

		adapter.retrieveHtmlCode(base + "/page", false, null);
		// The second response set s2, which replaces s1; null data sends no query at all.
		assertEquals("GET null session=s2; lang=de ", requests.get(2));
	}

	@Test
	public void encodesFormNamesAndValues() throws Exception {
		NetAdapter adapter = new NetAdapter();
		Vector<TransmittingData> data = new Vector<TransmittingData>();
		data.add(new TransmittingData("pw", "p+ss&x=1 y"));

		adapter.retrieveHtmlCode(base + "/page", true, data);
		adapter.retrieveHtmlCode(base + "/page", false, data);
		// Token 3 of the POST record is the body and token 1 of the GET record is the query; "&",
		// "=" and "+" in the value must be encoded so that exactly one field decodes back to the
		// original.
		for (String form : new String[] {requests.get(0).split(" ")[3], requests.get(1).split(" ")[1]}) {
			String[] fields = form.split("&");
			assertEquals(1, fields.length);
			assertEquals("pw", fields[0].split("=")[0]);
			assertEquals("p+ss&x=1 y", URLDecoder.decode(fields[0].split("=")[1], "UTF-8"));
		}
	}

	@Test
	public void uploadsAFileAndThePassword() throws Exception {
		File file = folder.newFile("data.txt");
		Files.writeString(file.toPath(), "Dateiinhalt");
		HTTPUploader uploader = new HTTPUploader();

		assertTrue(uploader.uploadAfile(base + "/upload", file, "geheim"));
		assertFalse(uploader.uploadAfile(base + "/upload", file, "falsch"));
		// With the server stopped, the upload reports false rather than throwing.
		server.stop(0);
		assertFalse(uploader.uploadAfile(base + "/upload", file, "geheim"));
	}
}
