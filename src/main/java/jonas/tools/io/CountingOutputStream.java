/*
 * Passes every write straight to the wrapped stream and adds the number of bytes it was given to a
 * running total, which callers read with getCount and zero with resetCount; flush and close go on
 * to the wrapped stream as well.
 */
package jonas.tools.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts every byte written to the wrapped stream; the writing twin of {@link CountingInputStream}.
 */
public class CountingOutputStream extends OutputStream {
	private OutputStream wrapped;
	private long bytesWritten = 0;

	public CountingOutputStream(OutputStream wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public void write(int b) throws IOException {
		wrapped.write(b);
		bytesWritten++;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		wrapped.write(b, off, len);
		// Added only after the wrapped write returns, so a write that throws leaves the total
		// unchanged.
		bytesWritten += len;
	}

	public void resetCount() {
		this.bytesWritten = 0;
	}

	public long getCount() {
		return bytesWritten;
	}

	@Override
	public void flush() throws IOException {
		wrapped.flush();
	}

	@Override
	public void close() throws IOException {
		if (wrapped != null) {
			wrapped.close();
		}
	}
}
