/*
 * Stands in for a missing ID3v1 tag. Every getter returns an empty string or Genre.Undefined, and
 * setComment, write and accept do nothing, so MP3TagRetriever can read fields without null checks.
 */
package jonas.tools.mp3;

import java.io.OutputStream;

import org.blinkenlights.jid3.ID3Exception;
import org.blinkenlights.jid3.util.ID3Visitor;
import org.blinkenlights.jid3.v1.ID3V1Tag;

public class ID3Tag_v1_NullObject extends ID3V1Tag {

	public ID3Tag_v1_NullObject() {
		super();
	}

	@Override
	public String getAlbum() {
		return "";
	}

	@Override
	public String getArtist() {
		return "";
	}

	@Override
	public String getComment() {
		return "";
	}

	@Override
	public Genre getGenre() {
		return Genre.Undefined;
	}

	@Override
	public String getTitle() {
		return "";
	}

	public void setComment(String sComment) {
		
	}

	public void write(OutputStream oOS) throws ID3Exception {
		
	}

	public void accept(ID3Visitor oID3Visitor) {
		
	}
}
