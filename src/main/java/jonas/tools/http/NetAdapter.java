/*
 * Fetches pages over HTTP and keeps a cookie jar across calls, so that a series of requests acts
 * as one session. retrieveHtmlCode builds the request: a query string for GET, a form body for
 * POST. writeAndReadFromURL sends the stored cookies, stores any Set-Cookie headers back into the
 * jar and reads the body line by line. When the static htmldumper flag is set, each result is also
 * written to a numbered file, and debugger turns on console tracing.
 */
package jonas.tools.http;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import jonas.tools.data.FileOperations;

public class NetAdapter {
	/**
	 * Numbers the dumped HTML files and goes up once per call that returns, so the first dump is
	 * html_0_.htm.
	 */
	private int counter = 0;
	/**
	 * Keyed by cookie name, so a later Set-Cookie with the same name replaces the old value; the
	 * LinkedHashMap keeps first-insertion order for the Cookie header.
	 */
	private HashMap<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();
	private static boolean debugger = true;
	public static boolean htmldumper = true;
	
	public NetAdapter() {
		counter = 0;
	}
	
	/**
	 * With null data the URL is fetched as given and the POST flag is ignored. For GET the pairs
	 * are appended, e.g. a=1 and b="x y" give url?a=1&b=x+y&, with the trailing & kept.
	 */
	public Vector<String> retrieveHtmlCode(String url, boolean POST, Vector<TransmittingData> data) throws IOException {
		Vector<String> html = new Vector<String>();
		try {
			if (data == null) {
				html = writeAndReadFromURL(url, html, data, false);
			} else {
				if (!POST) {
					String datastring = "?";
					for(TransmittingData t: data) {
						datastring += URLEncoder.encode(t.getVarName(), "UTF-8")+"="+URLEncoder.encode(t.getValue(), "UTF-8")+"&";
					}
					String newUrl = url+datastring;
					html = writeAndReadFromURL(newUrl, html, data, POST);
				} else {
					html = writeAndReadFromURL(url, html, data, POST);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		
		if (htmldumper) {
			if (debugger)
				System.out.println("Writing HTML to File #"+counter);
			String filename = "html_"+counter+"_.htm";
			FileOperations.writeStringsToFile(html, new File(filename));
		}
		
		if (debugger)
			System.out.println("");
		
		counter++;
		return html;
	}
	
	
	
	private Vector<String> writeAndReadFromURL(String url, Vector<String> html, Vector<TransmittingData> data, boolean POST) throws Exception {
		URL adress;
		URLConnection connection;

		adress = new URL(url);
		connection = adress.openConnection();

		String myCookies = "";
		boolean hasAcookie = false;
		for(Cookie c: cookies.values()) {
			hasAcookie = true;
			myCookies=myCookies+c.toString()+"; ";
		}
		if (hasAcookie) {
			// Removes the two-character separator appended after the last cookie.
			myCookies = myCookies.substring(0, myCookies.length()-2);
			if (debugger)
				System.out.println("Setting cookies: "+myCookies);
			connection.setRequestProperty("Cookie", myCookies);
		}

		if (POST) {
			// setDoOutput has to be set before getOutputStream is called; each encoded pair in the
			// body is followed by &.
			connection.setDoOutput(true);
			OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
			if (debugger)
				System.out.println("Writing POST-data...");
			for (TransmittingData t: data) {
				if (debugger)
					System.out.println(t.getVarName()+"="+t.getValue());
				out.write(URLEncoder.encode(t.getVarName(), "UTF-8")+"="+URLEncoder.encode(t.getValue(), "UTF-8"));
				out.write("&");
			}
			out.close();
		}
		
		if (debugger)
			System.out.println("Receiving cookie setters...");
		String headerName=null;
		// Walks header keys from index 1 and stops at the first index whose key is null.
		for (int i=1; (headerName = connection.getHeaderFieldKey(i))!=null; i++) { 
		    if (headerName.equalsIgnoreCase("Set-Cookie")) {              
		        String cookie = connection.getHeaderField(i);
		        // strip cookie attributes, if any
		        int attributesStart = cookie.indexOf(";");
		        if (attributesStart >= 0)
		        	cookie = cookie.substring(0, attributesStart);
		        // The name and value are split at the first '=', e.g. "sid=abc=1; Path=/" is cut
		        // to "sid=abc=1", giving name "sid" and value "abc=1".
		        String cookieName = cookie.substring(0, cookie.indexOf("="));
		        String cookieValue = cookie.substring(cookie.indexOf("=") + 1, cookie.length());
		        if (debugger)
		        	System.out.println(cookieName+" -> "+cookieValue);
		        cookies.put(cookieName, new Cookie(cookieValue,cookieName));
		    } 
		}
	
		if (debugger)
			System.out.println("Receivin HTML-Code...");
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String inputLine;
		while ((inputLine = in.readLine()) != null) {
			html.add(inputLine);
		}
		in.close();
		
		return html;
	}
	
	/**
	 * Seeds or overwrites a cookie that is sent with every later request.
	 */
	public void setCookie(String name, String value) {
		cookies.put(name, new Cookie(value, name));
	}
}
