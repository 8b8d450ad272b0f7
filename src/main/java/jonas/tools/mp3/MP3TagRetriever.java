/*
 * Reads title, artist, album, comment and genre from an MP3 file's ID3 tags, or takes them
 * straight from the second constructor. For each field the v2 value wins, then the v1 value, then
 * an empty string. Missing tags are replaced by null objects so the merge can call getters freely.
 * getGenre turns a numeric genre into its name, and toAnomyzedString hashes every field except the
 * genre.
 */
package jonas.tools.mp3;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import jonas.tools.crypto.HashingFunction;
import jonas.tools.regex.RegexParser;

import org.blinkenlights.jid3.ID3Exception;
import org.blinkenlights.jid3.MP3File;
import org.blinkenlights.jid3.MediaFile;
import org.blinkenlights.jid3.v1.ID3V1Tag;
import org.blinkenlights.jid3.v2.ID3V2Tag;

public class MP3TagRetriever implements Serializable {
	private static final long serialVersionUID = -4742606767491697221L;
	
	private String songTitle = "";
	private String artist = "";
	private String albumName = "";
	private String comment = "";
	private String genre = "";

	public MP3TagRetriever(File mp3File) {
        MediaFile mediaFile = new MP3File(mp3File);
        ID3V1Tag tag_v1 = null;
        ID3V2Tag tag_v2 = null;
        try {
            tag_v1 = mediaFile.getID3V1Tag();
            tag_v2 = mediaFile.getID3V2Tag();
        } catch (ID3Exception e) {
        	System.out.println("Error: Couldn't retrieve ID3 Tag: "+e.getMessage());
        }

        if (tag_v1 == null) {
        	tag_v1 = new ID3Tag_v1_NullObject();
        }
        if (tag_v2 == null) {
        	tag_v2 = new ID3Tag_v2_NullObject();
        }
        
        songTitle = getNewestTag(tag_v1.getTitle(), tag_v2.getTitle());
        artist = getNewestTag(tag_v1.getArtist(), tag_v2.getArtist());
        albumName = getNewestTag(tag_v1.getAlbum(), tag_v2.getAlbum());
        comment = getNewestTag(tag_v1.getComment(), tag_v2.getComment());
        // The v1 genre is an enum, so its toString is compared with the v2 genre text.
        genre = getNewestTag(tag_v1.getGenre().toString(), tag_v2.getGenre());
    }
	
	public MP3TagRetriever(String title, String album, String artist, String genre, String comment) {
		this.songTitle = title;
		this.albumName = album;
		this.artist = artist;
		this.genre = genre;
		this.comment = comment;
	}
	
	/**
	 * Example: v1 "Song" and v2 "" give "Song"; null in both gives "".
	 */
	private String getNewestTag(String tag_v1, String tag_v2) {
		if ((tag_v2 != null) && !tag_v2.isEmpty()) {
			return tag_v2;
		} else if ((tag_v1 != null) && !tag_v1.isEmpty()) {
			return tag_v1;
		} else {
			return "";
		}
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getGenre() {
		try {
			// For a genre such as "(17)", the single captured group "17" is passed to
			// ID3V1Tag.Genre.lookupGenre. Any other match shape, and any exception, returns the
			// stored text unchanged.
			String regex = "[^0-9]*([0-9]+)[^0-9]*";
			RegexParser parser = new RegexParser(regex);
			List <List <String>> matches = parser.parseInformation(this.genre);
			if (matches.size() == 1) {
				List<String> info = matches.get(0);
				if (info.size() == 1) {
					// is naturally an integer
					return ID3V1Tag.Genre.lookupGenre(Integer.parseInt(info.get(0))).toString();
				}
			}
		} catch (Exception e) {
			return this.genre;
		}
		return this.genre;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public String toString() {
		return "<"+getSongTitle()+"> <"+getAlbumName()+"> <"+getArtist()+"> <"+getGenre()+"> <"+getComment()+">";
	}
	
	public String toAnomyzedString() {
		return "<"+HashingFunction.Sha1(getSongTitle())+"> <"+HashingFunction.Sha1(getAlbumName())+"> <"+HashingFunction.Sha1(getArtist())+"> <"+getGenre()+"> <"+HashingFunction.Sha1(getComment())+">";
	}
}
