/*
 * Starts a TestServer on port 12345 in a background thread, then connects a localhost client that
 * uses the same static serialization factory. The client sends "NO", then "YES" (printing the
 * reply), then "NO" again. The server prints each message and returns "Hey", or null for "NO".
 */
package jonas.test.tools.networking;

import java.io.IOException;

import jonas.tools.networking.AbstractObjectMessagingServer;
import jonas.tools.networking.DefaultNetworkSerializationFactory;
import jonas.tools.networking.NetworkSerializationFactory;
import jonas.tools.networking.UniversalObjectMessagingClient;

public class ObjectMessagingTest {
    private static NetworkSerializationFactory streamFactory = new DefaultNetworkSerializationFactory();

    public static void main(String[] args) throws IOException,
	    ClassNotFoundException {
	// The server is built on the main thread, so an IOException from its constructor leaves
	// through main's throws clause.
	TestServer server = new TestServer();

	Runnable serverRunner = new Runnable() {

	    @Override
	    public void run() {
		server.start();
	    }
	};
	Thread t = new Thread(serverRunner);
	t.start();

	try {
	    // The half-second pause gives the server thread time to start listening before the client
	    // connects.
	    Thread.sleep(500);
	} catch (InterruptedException e) {
	}
	UniversalObjectMessagingClient client = new UniversalObjectMessagingClient(
		"localhost", 12345, streamFactory, true);
	client.sendMessage("NO");
	System.out.println("Received reply: "
		+ client.sendAndReceiveMessage("YES"));
	client.sendMessage("NO");
    }

    public static class TestServer extends AbstractObjectMessagingServer {

	public TestServer() throws IOException {
	    super(12345, streamFactory);
	}

	public void start() {
	    listenForConnections();
	}

	@Override
	protected Object interpretReceivedMessage(Object o) {
	    String msg = o.toString();
	    System.out.println("Received: " + msg);
	    // The comparison ignores case, so "no" also gets a null return.
	    if (msg.equalsIgnoreCase("NO")) {
		return null;
	    } else {
		return "Hey";
	    }
	}
    }
}
