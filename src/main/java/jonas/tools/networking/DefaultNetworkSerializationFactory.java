/*
 * Serialization factory built on the JDK's ObjectInputStream and ObjectOutputStream, used by the
 * messaging server and client when no other factory is given. Both ends must use the same factory,
 * because the two sides of a connection have to agree on the wire format.
 */
package jonas.tools.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Default NetworkSerializationFactory.
 */
public class DefaultNetworkSerializationFactory implements NetworkSerializationFactory
{
    /**
     * @see jonas.tools.networking.NetworkSerializationFactory#createObjectInput(java.io.InputStream)
     */
    @Override
    public ObjectInput createObjectInput(InputStream in) throws IOException
    {
        // This constructor reads the peer's stream header and blocks until it arrives, so each
        // side creates its output stream before its input stream.
        return new ObjectInputStream(in);
    }

    /**
     * @see jonas.tools.networking.NetworkSerializationFactory#createObjectOutput(java.io.OutputStream)
     */
    @Override
    public ObjectOutput createObjectOutput(OutputStream out) throws IOException
    {
        // Writes the stream header right away, which unblocks the peer's ObjectInputStream
        // constructor.
        return new ObjectOutputStream(out);
    }
}
