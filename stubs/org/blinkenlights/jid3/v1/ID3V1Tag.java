/*
 * Stand-in for the JID3 library (not served by any registry): only the members this project
 * calls, reading tags through mp3agic.
 */
package org.blinkenlights.jid3.v1;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;

/**
 * The ID3v1 tag of a file; without a read tag every text is empty and the genre Undefined.
 */
public class ID3V1Tag {
	private ID3v1 tag;

	public ID3V1Tag() {
	}

	public ID3V1Tag(ID3v1 tag) {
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

	public Genre getGenre() {
		if (tag == null || !Genre.known(tag.getGenre())) {
			return Genre.Undefined;
		}
		return Genre.lookupGenre(tag.getGenre());
	}

	/**
	 * A genre of the ID3v1 genre table; toString gives its name, "" for Undefined.
	 */
	public static class Genre {
		public static final Genre Undefined = new Genre(-1);

		private int number;

		private Genre(int number) {
			this.number = number;
		}

		/**
		 * @throws IllegalArgumentException for a number outside the table
		 */
		public static Genre lookupGenre(int number) {
			if (!known(number)) {
				throw new IllegalArgumentException("No ID3v1 genre " + number);
			}
			return new Genre(number);
		}

		private static boolean known(int number) {
			return number >= 0 && number < ID3v1Genres.GENRES.length;
		}

		@Override
		public String toString() {
			return number < 0 ? "" : ID3v1Genres.GENRES[number];
		}
	}
}
