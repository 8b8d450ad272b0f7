/*
 * Wraps another input stream and counts the bytes delivered through the single-byte read, which
 * InputStream's inherited bulk reads also go through; resetCount starts the tally again at zero.
 */
package jonas.tools.io;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
	private InputStream wrapped;
	private long bytesRead = 0;
	
	public CountingInputStream(InputStream wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public int read() throws IOException {
		int read = wrapped.read();
		// -1 marks end of stream and is not counted.
		if (read != -1) {
			bytesRead++;
		}
		return read;
	}

	public void resetCount() {
		this.bytesRead = 0;
	}

	public long getCount() {
		return bytesRead;
	}
	
	@Override
	public void close() throws IOException {
		if (wrapped != null) {
			wrapped.close();
		}
	}
}
