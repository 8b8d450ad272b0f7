/*
 * Contract for reading a given file into a byte array, failing with IOException.
 */
package jonas.tools.resources;

import java.io.File;
import java.io.IOException;

public interface ResourceRetrieval {
	public byte[] readFile(File target) throws IOException;
}
