/*
 * Stand-in for the JID3 library (not served by any registry): only the members this project
 * calls, reading tags through mp3agic.
 */
package org.blinkenlights.jid3;

import java.io.File;

import org.blinkenlights.jid3.v1.ID3V1Tag;
import org.blinkenlights.jid3.v2.ID3V2Tag;

import com.mpatric.mp3agic.Mp3File;

/**
 * An MP3 file. It is read when a tag is first asked for; a file that is not MP3 throws ID3Exception.
 */
public class MP3File extends MediaFile {
	private File file;
	private Mp3File mp3;

	public MP3File(File file) {
		this.file = file;
	}

	@Override
	public ID3V1Tag getID3V1Tag() throws ID3Exception {
		Mp3File mp3 = read();
		return mp3.hasId3v1Tag() ? new ID3V1Tag(mp3.getId3v1Tag()) : null;
	}

	@Override
	public ID3V2Tag getID3V2Tag() throws ID3Exception {
		Mp3File mp3 = read();
		return mp3.hasId3v2Tag() ? new ID3V2Tag(mp3.getId3v2Tag()) : null;
	}

	/** The file is parsed once, for both tags. */
	private Mp3File read() throws ID3Exception {
		if (mp3 == null) {
			try {
				mp3 = new Mp3File(file);
			} catch (Exception e) {
				throw new ID3Exception("Cannot read " + file + ": " + e.getMessage(), e);
			}
		}
		return mp3;
	}
}
