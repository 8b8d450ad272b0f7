/*
 * Checks replies and byte counters between an echo server and a client over a local socket. It
 * round-trips objects in memory through the fast serialization factory, checks that a buffering
 * factory still gets its reply, and checks how a client fails with no server.
 */
package jonas.tools.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectMessagingTest {

	/**
	 * Prefixes each message with "Re: ", except "NO", for which the hook returns null. The
	 * constructor starts accepting on a new thread so the test thread can go on to connect.
	 */
	static class EchoServer extends AbstractObjectMessagingServer {
		EchoServer(int port, NetworkSerializationFactory factory) throws IOException {
			super(port, factory);
			new Thread(this::listenForConnections).start();
		}

		@Override
		protected Object interpretReceivedMessage(Object o) {
			return o.equals("NO") ? null : "Re: " + o;
		}
	}

	@Test
	public void serverAnswersAndBothSidesCountBytes() throws Exception {
		int port = freePort();
		EchoServer server = new EchoServer(port, new DefaultNetworkSerializationFactory());
		try {
			UniversalObjectMessagingClient client = new UniversalObjectMessagingClient("localhost", port, true);
			// The next call expects "Re: YES", so the null answer to "NO" must leave no reply
			// waiting for the client.
			client.sendMessage("NO");
			assertEquals("Re: YES", client.sendAndReceiveMessage("YES"));
			long sent = client.getTotalBytesSend();
			assertEquals("Re: 42", client.sendAndReceiveMessage(42));
			assertTrue(client.getTotalBytesSend() > sent && sent > 0);
			assertTrue(server.getTotalBytesRecieved() > 0);
			client.terminateConnection();
		} finally {
			server.closeServer();
		}
	}

	/**
	 * FST 1.x reads its input stream to the end before the first object, so the fast factory
	 * serves streams that end, not a live connection.
	 */
	@Test
	@SuppressWarnings("deprecation")
	public void fastSerializationRoundTrip() throws Exception {
		NetworkSerializationFactory factory = new FastNetworkSerializationFactory();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutput out = factory.createObjectOutput(bytes);
		out.writeObject(new ArrayList<Object>(List.of("Hey", 42, new BigDecimal("1.5"))));
		out.writeObject("second");
		// Flushing moves anything the output still holds into the byte array before it is copied
		// for reading.
		out.flush();

		ObjectInput in = factory.createObjectInput(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(List.of("Hey", 42, new BigDecimal("1.5")), in.readObject());
		assertEquals("second", in.readObject());
	}

	@Test(timeout = 10000)
	public void aBufferingFactoryGetsItsReply() throws Exception {
		// A buffered ObjectOutputStream holds even its header until flushed, while an
		// ObjectInputStream blocks in its constructor until it reads that header. The flush right
		// after construction lets the peer start, and the timeout fails the test rather than
		// hanging if a later write stays unflushed.
		NetworkSerializationFactory buffering = new DefaultNetworkSerializationFactory() {
			@Override
			public ObjectOutput createObjectOutput(OutputStream out) throws IOException {
				ObjectOutputStream o = new ObjectOutputStream(new BufferedOutputStream(out));
				o.flush();
				return o;
			}
		};
		int port = freePort();
		EchoServer server = new EchoServer(port, buffering);
		try {
			assertEquals("Re: YES", new UniversalObjectMessagingClient("localhost", port, buffering, true).sendAndReceiveMessage("YES"));
		} finally {
			server.closeServer();
		}
	}

	/**
	 * With the last argument true the constructor itself fails. The next test shows that without
	 * it the failure comes only on the first send, as an IOException.
	 */
	@Test(expected = RuntimeException.class)
	public void connectingToNoServerThrowsWhenAsked() throws Exception {
		new UniversalObjectMessagingClient("localhost", freePort(), true);
	}

	@Test(expected = IOException.class)
	public void sendingWithNoServerThrows() throws Exception {
		new UniversalObjectMessagingClient("localhost", freePort()).sendMessage("lost");
	}

	/**
	 * Binds port 0 so the system picks a free port, then closes the socket and returns the number,
	 * so nothing is listening there.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}
}
