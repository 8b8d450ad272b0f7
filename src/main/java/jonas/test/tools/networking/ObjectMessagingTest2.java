/*
 * Connects a client to a server already listening on localhost port 12345 and waits five seconds.
 * It then sends "NO", sends "YES" and prints the reply.
 */
package jonas.test.tools.networking;

import java.io.IOException;

import jonas.tools.networking.UniversalObjectMessagingClient;

public class ObjectMessagingTest2 {

    public static void main(String[] args) throws IOException,
	    ClassNotFoundException {
	UniversalObjectMessagingClient client = new UniversalObjectMessagingClient(
		"localhost", 12345, true);
	try {
	    Thread.sleep(5000);
	} catch (InterruptedException e) {
	}
	client.sendMessage("NO");
	System.out.println("Received reply: "
		+ client.sendAndReceiveMessage("YES"));
    }
}
