/*
 * Stand-in for the JID3 library (not served by any registry): only the members this project
 * calls, reading tags through mp3agic.
 */
package org.blinkenlights.jid3;

public class ID3Exception extends Exception {
	private static final long serialVersionUID = 1L;

	public ID3Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
