/*
 * Sends one file plus a password field as a multipart POST to the destination URL through Apache
 * Commons HttpClient, and reports the outcome as a boolean.
 */
package jonas.tools.http;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.MultipartPostMethod;

public class HTTPUploader {
	public boolean uploadAfile(String dest, File f, String pw) {
		try {
			HttpClient client = new HttpClient();	
			MultipartPostMethod mPost = new MultipartPostMethod(dest);
			mPost.addParameter("file", f);
			mPost.addParameter("pw", pw);
			int statusCode = client.executeMethod(mPost);
			mPost.releaseConnection();
			// Only status 200 counts as success; any other status and any exception both give
			// false.
			if (statusCode == HttpStatus.SC_OK) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
