/*
 * Starts a jstun STUN server on the machine's first non-loopback IPv4 address and points
 * PublicIPRetriever at it. It expects the reported public address to equal that local one.
 */
package jonas.tools.stun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.Inet4Address;
import java.net.InetAddress;

import org.junit.Test;

import de.javawi.jstun.test.demo.StunServer;

public class PublicIPRetrieverTest {

	@Test
	public void theLocalStunServerSeesTheLocalAddress() throws Exception {
		InetAddress local = PublicIPRetriever.getFirstLocalAddress();
		assertTrue(local instanceof Inet4Address);
		assertFalse(local.isLoopbackAddress());

		StunServer stun = new StunServer(3478, local, 3479, InetAddress.getByName("127.0.0.1"));
		stun.start();
		// The server name is a static field shared by every caller, so the old value is put back
		// in the finally block.
		String old = PublicIPRetriever.stunServer;
		PublicIPRetriever.stunServer = "localhost";
		try {
			// no NAT on this machine: the server sees the address the query came from
			assertEquals(local, PublicIPRetriever.getFirstPublicAddress());
		} finally {
			PublicIPRetriever.stunServer = old;
			stun.stop();
		}
	}
}
