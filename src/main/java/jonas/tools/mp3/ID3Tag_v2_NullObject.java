/*
 * Stands in for a missing ID3v2 tag. Text getters return empty strings, numeric getters return 0
 * and containsAtLeastOneFrame reports no frames. Every setter, write, accept and sanityCheck does
 * nothing. MP3TagRetriever substitutes it when a file gives no v2 tag, so v1 values or empty
 * strings win in its merge.
 */
package jonas.tools.mp3;

import java.io.OutputStream;

import org.blinkenlights.jid3.ID3Exception;
import org.blinkenlights.jid3.util.ID3Visitor;
import org.blinkenlights.jid3.v2.ID3V2Tag;

public class ID3Tag_v2_NullObject extends ID3V2Tag {

	public ID3Tag_v2_NullObject() {
		super(false, false, false);
	}

	public void setComment(String sComment) {
		
	}

	public void write(OutputStream oOS) throws ID3Exception {
		
	}

	public void accept(ID3Visitor oID3Visitor) {
		
	}

	/**
	 * Returning false reports the tag as holding no frames to any code that checks.
	 */
	public boolean containsAtLeastOneFrame() {
		return false;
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
	public String getGenre() {
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	public int getTotalTracks() throws ID3Exception {
		return 0;
	}

	public int getTrackNumber() throws ID3Exception {
		return 0;
	}

	public int getYear() throws ID3Exception {
		return 0;
	}

	public void sanityCheck() throws ID3Exception {

	}

	public void setAlbum(String sAlbum) throws ID3Exception {

	}

	public void setArtist(String sArtist) throws ID3Exception {

	}

	public void setGenre(String sGenre) throws ID3Exception {
		
	}

	public void setTitle(String sTitle) throws ID3Exception {
		
	}

	public void setTrackNumber(int iTrackNumber) throws ID3Exception {
		
	}

	public void setTrackNumber(int iTrackNumber, int iTotalTracks) throws ID3Exception {
		
	}

	public void setYear(int iYear) throws ID3Exception {
		
	}
}
