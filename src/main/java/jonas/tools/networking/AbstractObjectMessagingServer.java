package jonas.tools.networking;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ConcurrentLinkedQueue;

import jonas.tools.io.CountingInputStream;

/**
 * A simple Server Implementation.
 */
public abstract class AbstractObjectMessagingServer
{
    /** interpretReceivedMessage must be implemented by a subclass to determinate a suitable action
     * on the supplied message. The returned object will be send back to the client.
     * @param o message received
     * @return the reply to be send back to the client
     */
    protected abstract Object interpretReceivedMessage(Object o);

    private volatile long totalBytesRecieved = 0;
    private ServerSocket listenSock;
    private NetworkSerializationFactory streamFactory;
    private ConcurrentLinkedQueue<Connection> acceptedConnections = new ConcurrentLinkedQueue<Connection>();

    /**
     * Constructor #2 for AbstractObjectMessagingServer
     * @param port the port to listen on
     * @throws IOException
     */
    public AbstractObjectMessagingServer(int port) throws IOException
    {
        this.startListenSocket(port, new DefaultNetworkSerializationFactory());
    }

    /**
     * Constructor #3 for AbstractObjectMessagingServer
     * @param port the port to listen on
     * @param streamFactory the streamFactory to use
     * @throws IOException
     */
    public AbstractObjectMessagingServer(int port, NetworkSerializationFactory streamFactory) throws IOException
    {
        this.startListenSocket(port, streamFactory);
    }

    private void startListenSocket(int port, NetworkSerializationFactory streamFactory) throws IOException
    {
        this.streamFactory = streamFactory;
        System.out.println("Starting listen server...");
        listenSock = new ServerSocket(port);
    }

    /**
     * This method starts listening for new connections. It <b>will block</b>!
     */
    protected void listenForConnections()
    {
        try
        {
            Socket s;
            while (true)
            {
                System.out.println("Waiting for incomming connection...");
                s = listenSock.accept();
                Connection c = new Connection(s, this);
                acceptedConnections.add(c);
                c.start();
            }

        }
        catch (SocketException x)
        {
            System.out.println("Server closed: " + x.getMessage());
        }
        catch (Exception x)
        {
            System.out.println("Server crashed: " + x.getMessage());
            x.printStackTrace();
        }
        finally
        {
            try
            {
                if (listenSock != null)
                    listenSock.close();
            }
            catch (Exception x)
            {
                System.out.println("Could not close socket: " + x.getMessage());
                x.printStackTrace();
            }
        }
    }

    /**
     * Closes the listen Socket and all open Connections
     * @return true if Socket and all Connections could be closed
     */
    public boolean closeServer()
    {
        try
        {
            if (listenSock != null)
                listenSock.close();

            for (Connection c : acceptedConnections)
                c.closeConnection();

            return true;
        }
        catch (IOException ioe)
        {
            System.out.println("ServerSocket could not be closed:");
            ioe.printStackTrace();
            return false;
        }
    }

    /**
     * This class takes care of sending/receiving Messages during an accepted connection.
     */
    static class Connection extends Thread
    {
        private Socket sock;
        private ObjectInput in;
        private ObjectOutput out;
        private AbstractObjectMessagingServer server;

        Connection(Socket s, AbstractObjectMessagingServer server)
        {
            this.sock = s;
            this.server = server;
        }

        @Override
        public void run()
        {
            System.out.println("Accepted connection!");
            in = null;
            out = null;

            try
            {
                // create the object streams
                out = this.server.streamFactory.createObjectOutput(sock.getOutputStream());

                CountingInputStream cis = new CountingInputStream(sock.getInputStream());
                in = this.server.streamFactory.createObjectInput(cis);
                while (true)
                {
                    Object o = in.readObject();
                    long bytesRead = cis.getCount();
                    // Connections run on their own threads, so the sum is updated under a lock.
                    synchronized (this.server)
                    {
                        this.server.totalBytesRecieved += bytesRead;
                    }
                    cis.resetCount();

                    Object reply = this.server.interpretReceivedMessage(o);
                    if (reply != null)
                    {
                        out.writeObject(reply);
                        out.flush();

                        if (out instanceof ObjectOutputStream)
                            ((ObjectOutputStream) out).reset();
                    }

                }
            }
            catch (EOFException eof)
            {
                System.out.println("Client disconnected!");
            }
            catch (SocketException se)
            {
                System.out.println("Client disconnected!");
            }
            catch (Exception ex)
            {
                System.out.println("An Exception occured: " + ex.getMessage());
                ex.printStackTrace();
            }
            finally
            {
                this.closeConnection();
                this.server.acceptedConnections.remove(this);
            }
        }

        private void closeConnection()
        {
            try
            {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();

                if (sock != null)
                    sock.close();
            }
            catch (IOException ioe)
            {
                System.out.println("Connection could not be closed:");
                ioe.printStackTrace();
            }
        }
    }

    /**
     * @return the totalBytesRecieved
     */
    public long getTotalBytesRecieved()
    {
        return this.totalBytesRecieved;
    }
}
