/*
 * Writes small MP3 files with chosen ID3v1 and ID3v2.4 tags through mp3agic and checks what
 * MP3TagRetriever reads from them. It covers which tag version wins, how genres become names, the
 * plain and SHA-1 hashed string forms, and empty results for untagged or non-MP3 input.
 */
package jonas.tools.mp3;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import jonas.tools.crypto.HashingFunction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

public class MP3TagRetrieverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Four silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), tagged as asked. */
	private File mp3(ID3v1Tag v1, ID3v24Tag v2) throws Exception {
		// Each frame gets 417 bytes, the unpadded layer III frame length at these rates (144 ×
		// 128000 / 44100 = 417.96, rounded down). Only the first three header bytes are set and
		// the rest stays zero.
		byte[] frames = new byte[4 * 417];
		for (int i = 0; i < frames.length; i += 417) {
			frames[i] = (byte) 0xFF;
			frames[i + 1] = (byte) 0xFB;
			frames[i + 2] = (byte) 0x90;
		}
		File raw = folder.newFile();
		Files.write(raw.toPath(), frames);
		Mp3File mp3 = new Mp3File(raw);
		if (v1 != null) {
			mp3.setId3v1Tag(v1);
		}
		if (v2 != null) {
			mp3.setId3v2Tag(v2);
		}
		File tagged = new File(folder.getRoot(), raw.getName() + ".mp3");
		mp3.save(tagged.getPath());
		return tagged;
	}

	private static ID3v1Tag v1() {
		ID3v1Tag v1 = new ID3v1Tag();
		v1.setTitle("Alter Titel");
		v1.setArtist("Band");
		v1.setAlbum("Platte");
		v1.setComment("v1");
		v1.setGenre(17);
		return v1;
	}

	@Test
	public void version2WinsOverVersion1() throws Exception {
		ID3v24Tag v2 = new ID3v24Tag();
		v2.setTitle("Neuer Titel");
		v2.setComment("v2");
		v2.setGenre(9);
		MP3TagRetriever tags = new MP3TagRetriever(mp3(v1(), v2));

		assertEquals("Neuer Titel", tags.getSongTitle());
		assertEquals("Band", tags.getArtist());
		assertEquals("Platte", tags.getAlbumName());
		assertEquals("v2", tags.getComment());
		assertEquals("Metal", tags.getGenre());
	}

	@Test
	public void version1AloneAndItsGenreName() throws Exception {
		MP3TagRetriever tags = new MP3TagRetriever(mp3(v1(), null));
		// The string form lists title, album, artist, genre and comment in that order, each in
		// angle brackets. The anonymized form hashes every field except the genre.
		assertEquals("<Alter Titel> <Platte> <Band> <Rock> <v1>", tags.toString());
		assertEquals("<" + HashingFunction.Sha1("Alter Titel") + "> <" + HashingFunction.Sha1("Platte") + "> <"
				+ HashingFunction.Sha1("Band") + "> <Rock> <" + HashingFunction.Sha1("v1") + ">", tags.toAnomyzedString());
		assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", HashingFunction.Sha1(""));
	}

	@Test
	public void noTagOrNoMp3GivesEmptyStrings() throws Exception {
		assertEquals("<> <> <> <> <>", new MP3TagRetriever(mp3(null, null)).toString());
		File text = folder.newFile("text.mp3");
		Files.writeString(text.toPath(), "kein MP3");
		assertEquals("<> <> <> <> <>", new MP3TagRetriever(text).toString());
	}

	@Test
	public void numericGenresBecomeNames() {
		// A table number in parentheses becomes its genre name and a plain name stays as given. A
		// number outside the table keeps its raw text.
		assertEquals("Rock", new MP3TagRetriever("", "", "", "(17)", "").getGenre());
		assertEquals("Jazz+Funk", new MP3TagRetriever("", "", "", "Jazz+Funk", "").getGenre());
		assertEquals("(999)", new MP3TagRetriever("", "", "", "(999)", "").getGenre());
	}
}
