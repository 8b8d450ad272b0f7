/*
 * Uploads one file to a URL with a password and prints what uploadAfile returns. SettingsParser
 * takes the URL, file and password from the arguments, or uses the given defaults.
 */
package jonas.test.tools.http;

import java.io.File;

import jonas.tools.http.HTTPUploader;
import jonas.tools.settings.SettingsParser;

public class HttpUploaderExample {

	public static void main(String[] args) {
		HTTPUploader uploader = new HTTPUploader();
		String url = SettingsParser.parseSetting(args, "URL",
				"http://www.guild.example/p2p/upload.php");
		File file = new File(SettingsParser.parseSetting(args, "file",
				"test.txt"));
		String pwd = SettingsParser.parseSetting(args, "pw", "<upload-password>");

		System.out.println(uploader.uploadAfile(url, file, pwd));
	}

}
