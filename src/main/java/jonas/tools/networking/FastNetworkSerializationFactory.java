/*
 * Serialization factory that wraps the socket streams in FST object streams instead of JDK
 * serialization. FST's format does not match the JDK stream format, so client and server must both
 * use this factory.
 */
package jonas.tools.networking;

import de.ruedigermoeller.serialization.FSTConfiguration;
import de.ruedigermoeller.serialization.FSTObjectInput;
import de.ruedigermoeller.serialization.FSTObjectOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;

@Deprecated
public class FastNetworkSerializationFactory implements NetworkSerializationFactory
{
    /**
     * One static configuration is shared by every instance and every stream this class creates.
     */
    static FSTConfiguration conf = FSTConfiguration.createDefaultConfiguration();

    @Override
    public ObjectInput createObjectInput(InputStream in) throws IOException
    {
        // Reads objects with the shared FST configuration.
        return new FSTObjectInput(in, conf);
    }

    @Override
    public ObjectOutput createObjectOutput(OutputStream out) throws IOException
    {
        // Writes objects with the same shared configuration that the input side uses.
        return new FSTObjectOutput(out, conf);
    }
}
