package jonas.tools.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * A simple interface to abstract the Creation of the Streams to be used.
 */
public interface NetworkSerializationFactory
{
    public ObjectInput createObjectInput(InputStream in) throws IOException;

    public ObjectOutput createObjectOutput(OutputStream out) throws IOException;
}
