package jonas.logging;

import java.io.Writer;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Writer that hands the text collected between two flushes to a log4j logger as one message. With
 * an auto-flushing PrintWriter on top, every printed line becomes one log line.
 */
public class LogWriter extends Writer {
	private Logger logger;
	private Priority priority;
	private StringBuilder collected = new StringBuilder();

	public LogWriter(Logger logger, Priority priority) {
		this.logger = logger;
		this.priority = priority;
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		collected.append(cbuf, off, len);
	}

	@Override
	public void flush() {
		// The line break that println appended is not part of the message
		String text = collected.toString().replaceAll("[\r\n]+$", "");
		collected.setLength(0);
		if (!text.isEmpty()) {
			logger.log(priority, text);
		}
	}

	@Override
	public void close() {
		flush();
	}
}
