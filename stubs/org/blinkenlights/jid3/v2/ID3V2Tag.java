/*
 * Stand-in for the JID3 library (not served by any registry): only the members this project
 * calls, reading tags through mp3agic.
 */
package org.blinkenlights.jid3.v2;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.ID3v2TextFrameData;

/**
 * The ID3v2 tag of a file; without a read tag every text is empty.
 */
public class ID3V2Tag {
	private ID3v2 tag;

	/**
	 * An empty tag; the flags are not used by this stand-in.
	 */
	public ID3V2Tag(boolean unsynchronization, boolean extendedHeader, boolean experimental) {
	}

	public ID3V2Tag(ID3v2 tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return tag == null ? "" : tag.getTitle();
	}

	public String getArtist() {
		return tag == null ? "" : tag.getArtist();
	}

	public String getAlbum() {
		return tag == null ? "" : tag.getAlbum();
	}

	public String getComment() {
		return tag == null ? "" : tag.getComment();
	}

	/**
	 * The genre text as stored, e.g. "(17)" or "Rock".
	 */
	public String getGenre() {
		if (tag == null) {
			return "";
		}
		ID3v2FrameSet frames = tag.getFrameSets().get("TCON");
		if (frames == null) {
			// ID3v2.2 names the frame TCO
			frames = tag.getFrameSets().get("TCO");
		}
		if (frames == null) {
			return "";
		}
		try {
			return new ID3v2TextFrameData(false, frames.getFrames().get(0).getData()).getText().toString();
		} catch (Exception e) {
			return "";
		}
	}
}
