/*
 * Stand-in for the JID3 library (not served by any registry): the project's null tags name this
 * type in their signatures only.
 */
package org.blinkenlights.jid3.util;

public interface ID3Visitor {
}
