package jonas.tools.networking;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.Socket;

import jonas.tools.io.CountingOutputStream;

/**
 * The UniversalObjectMessagingClient can be used to send/recieve messages over a Network to an object messaging server.
 */
public class UniversalObjectMessagingClient
{
    private Socket sock = null;
    private ObjectInput in = null;
    private ObjectOutput out = null;
    private String host = null;
    private int port;
    private volatile long totalBytesSend = 0;
    private CountingOutputStream cos;
    private boolean throwErrors = false;

    private NetworkSerializationFactory streamFactory;

    /**
     * Constructor #2 for UniversalObjectMessagingClient
     * @param hostname the hostname (or IP-Address) of the host to connect to
     * @param port the port to connect to
     * @param throwErrors determines weather errors occuring during the initiation of the ObjectMessagingClient should be thrown or ignored
     */
    public UniversalObjectMessagingClient(String hostname, int port, boolean throwErrors)
    {
        this(hostname, port, new DefaultNetworkSerializationFactory(), throwErrors);
    }

    /**
     * Constructor #3 for UniversalObjectMessagingClient
     * @param hostname the hostname (or IP-Address) of the host to connect to
     * @param port the port to connect to
     * @param streamFactory the NetworkSerializationFactory to use
     */
    public UniversalObjectMessagingClient(String hostname, int port, NetworkSerializationFactory streamFactory)
    {
        this(hostname, port, streamFactory, false);
    }

    /**
     * Constructor #4 for UniversalObjectMessagingClient
     * @param hostname the hostname (or IP-Address) of the host to connect to
     * @param port the port to connect to
     */
    public UniversalObjectMessagingClient(String hostname, int port)
    {
        this(hostname, port, new DefaultNetworkSerializationFactory(), false);
    }

    /**
     * Constructor #1 for UniversalObjectMessagingClient
     * @param hostname the hostname (or IP-Address) of the host to connect to
     * @param port the port to connect to
     * @param streamFactory the NetworkSerializationFactory to use
     * @param throwErrors determines weather errors occuring during the initiation of the ObjectMessagingClient should be thrown or ignored
     */
    public UniversalObjectMessagingClient(String hostname, int port, NetworkSerializationFactory streamFactory, boolean throwErrors)
    {
        this.streamFactory = streamFactory;
        this.throwErrors = throwErrors;
        this.connectToMachine(hostname, port);
    }

    /**
     * Sends a message to the connected server, but does not await a response.
     * @param o the message to send
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public synchronized void sendMessage(Object o) throws IOException, ClassNotFoundException
    {
        sendAndReceiveMessage(o, false);
    }

    /**
     * Sends a message to the connected server and awaits a response.
     * @param o the message to send
     * @throws IOException
     * @throws ClassNotFoundException
     * @return the response
     */
    public synchronized Object sendAndReceiveMessage(Object o) throws IOException, ClassNotFoundException
    {
        return sendAndReceiveMessage(o, true);
    }

    /**
     * Sends a message to the conencted server and optionally awaits a response
     * @param o the message to send
     * @param receive weather to await a response
     * @return the response or null, if no response should be awaited
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private synchronized Object sendAndReceiveMessage(Object o, boolean receive) throws IOException, ClassNotFoundException
    {
        Object reply = null;
        try
        {
            ensureStillConnected();
            if (out != null)
            {
                out.writeObject(o);
                // A buffering stream sends only on flush, and the reply comes after the request.
                out.flush();
                totalBytesSend += cos.getCount();
                cos.resetCount();
            }
        }
        catch (Exception e)
        {
            System.out.println("Seems the connection was reset: " + e.getMessage());
            this.connectToMachine(host, port);

            if (out != null)
            {
                out.writeObject(o);
                out.flush();
                totalBytesSend += cos.getCount();
                cos.resetCount();
            }
        }
        // Without a connection the message is lost, which the caller must learn.
        if (out == null)
            throw new IOException("Not connected to server " + host + ":" + port);
        if (receive)
        {
            if (in != null)
                reply = in.readObject();
        }

        if (out != null)
        {
            out.flush();

            if (out instanceof ObjectOutputStream)
                ((ObjectOutputStream) out).reset();
        }

        return reply;
    }

    /**
     * This method establishes a connection to the server.
     * @param hostname the hostname (or IP-Address) of the host to connect to
     * @param port the port to connect to
     */
    public synchronized void connectToMachine(String hostname, int port)
    {
        // verify that an old connection has really been closed
        if (sock != null)
            this.terminateConnection();

        try
        {
            System.out.println("Connecting to server " + hostname + ":" + port + "...");
            host = hostname;
            this.port = port;

            sock = new Socket(hostname, port);
            cos = new CountingOutputStream(sock.getOutputStream());
            out = streamFactory.createObjectOutput(cos);
            in = streamFactory.createObjectInput(sock.getInputStream());
            System.out.println("Connected!");
        }
        catch (Exception x)
        {
            System.out.println("An unexpected Exception occured: "
                    + x.getMessage() + " <- " + x.getClass().getSimpleName());
            if (throwErrors)
                throw new RuntimeException("Problem connecting to server " + hostname + ":" + port + ": " + x.getMessage(), x);
        }
    }

    /**
     * This method should be called, when it is possible that an exception occured. It ensures that, if the socket associated with
     * this client has been closed in the background, it will be reconnected to the server again
     */
    public synchronized void ensureStillConnected()
    {
        if (sock == null || !sock.isConnected())
        {
            this.connectToMachine(host, port);
        }

    }

    /**
     * This method terminates the connection.
     */
    public synchronized void terminateConnection()
    {
        try
        {
            System.out.println("Closing connection...");
            if (in != null)
                in.close();
            if (out != null)
                out.close();
            if (sock != null)
                if (!sock.isClosed())
                    sock.close();
        }
        catch (Exception x)
        {
            System.out.println("Failed to close connection: " + x.getMessage());
        }
    }

    /**
     * @return the totalBytesSend
     */
    public long getTotalBytesSend()
    {
        return this.totalBytesSend;
    }
}
