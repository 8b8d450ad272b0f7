/*
 * Captures log4j events with an appender on this test class's logger and checks how LogManager
 * maps java.util.logging levels onto log4j. It also checks that a logged throwable arrives as the
 * message followed by one single-line event per stack trace line. JUnit builds a fresh instance
 * for each test, and the appender is attached before and removed after each one, so events holds
 * only the current test's entries in order.
 */
package jonas.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogManagerTest {

	private List<LoggingEvent> events = new ArrayList<LoggingEvent>();
	/**
	 * requiresLayout returns false so the appender receives raw events without any layout
	 * configuration; close has nothing to release.
	 */
	private AppenderSkeleton capture = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			events.add(event);
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void attach() {
		Logger.getLogger(LogManagerTest.class).addAppender(capture);
	}

	@After
	public void detach() {
		Logger.getLogger(LogManagerTest.class).removeAppender(capture);
	}

	@Test
	public void levelsReachLog4jAndTraceArrivesLineByLine() {
		LogManager.log("info", Level.INFO, LogManagerTest.class);
		LogManager.log("fine", Level.FINE, LogManagerTest.class);
		LogManager.log("severe", Level.SEVERE, LogManagerTest.class, new IllegalStateException("boom"));

		assertEquals("INFO", events.get(0).getLevel().toString());
		// Level.FINE becomes log4j DEBUG, so event 1 is the "fine" call.
		assertEquals("DEBUG", events.get(1).getLevel().toString());
		assertEquals("ERROR", events.get(2).getLevel().toString());
		assertEquals("severe", events.get(2).getMessage());
		// Event 3 carries the exception text and is only checked for containing "boom"; the trace
		// proper starts at event 4.
		assertTrue(events.get(3).getMessage().toString().contains("boom"));
		// one event per trace line, without line breaks
		assertEquals("java.lang.IllegalStateException: boom", events.get(4).getMessage());
		assertTrue(events.get(5).getMessage().toString().startsWith("\tat jonas.logging.LogManagerTest."));
		for (LoggingEvent e : events.subList(4, events.size())) {
			assertEquals("ERROR", e.getLevel().toString());
			assertTrue(!e.getMessage().toString().contains("\n"));
		}
	}

	@Test
	public void levelNamesAndParsing() {
		assertEquals(Level.FINE, LogManager.parseLevel("fine"));
		assertEquals(Level.WARNING, LogManager.parseLevel("WARNING"));
		// A name that matches no level falls back to INFO.
		assertEquals(Level.INFO, LogManager.parseLevel("?"));
		assertEquals("WARNING", LogManager.getLevelName(900));
		// 900 is the int value of Level.WARNING and is named as such; 850 matches no level and is
		// returned as its number.
		assertEquals("850", LogManager.getLevelName(850));
	}
}
