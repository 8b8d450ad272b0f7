/*
 * Stand-in for the JID3 library (not served by any registry): only the members this project
 * calls, reading tags through mp3agic.
 */
package org.blinkenlights.jid3;

import org.blinkenlights.jid3.v1.ID3V1Tag;
import org.blinkenlights.jid3.v2.ID3V2Tag;

/**
 * A media file whose ID3 tags can be read; a missing tag is null.
 */
public abstract class MediaFile {

	public abstract ID3V1Tag getID3V1Tag() throws ID3Exception;

	public abstract ID3V2Tag getID3V2Tag() throws ID3Exception;
}
