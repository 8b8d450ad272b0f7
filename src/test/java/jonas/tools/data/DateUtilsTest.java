/*
 * Checks German date formatting of one fixed instant, parsing and comparing "dd.MM.yyyy" strings,
 * and the compact file-name stamp. The date-and-time formats take seconds, while the date-only
 * variants and formatFilename take milliseconds, hence the multiplication by 1000.
 */
package jonas.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import jonas.tools.time.TimeStampOperations;

import org.junit.Test;

public class DateUtilsTest {

	/** 2014-01-01 13:42:00 in Berlin, in seconds */
	private static final long NEW_YEAR = 1388580120L;

	@Test
	public void germanFormatsInBerlinTime() {
		// the joint between date and time differs between JDK locale data versions
		assertTrue(DateUtils.getLongPrettyDate(NEW_YEAR).matches("1\\. Januar 2014\\D+13:42:00"));
		assertTrue(DateUtils.getSmallPrettyDate(NEW_YEAR).matches("01\\.01\\.2014\\D+13:42:00"));
		assertEquals("1. Januar 2014", DateUtils.getLongPrettyDateWithoutTime(NEW_YEAR * 1000));
		assertEquals("01.01.2014", DateUtils.getSmallPrettyDateWithoutTime(NEW_YEAR * 1000));
	}

	@Test
	public void parsesAndComparesGermanDateStrings() {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.date("14.02.2018"));
		assertEquals(14, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
		assertEquals(2018, c.get(Calendar.YEAR));
		// The comparison is by date, not by text: "01.03.2018" sorts before "14.02.2018" as a
		// string but is the later date.
		assertTrue(DateUtils.compareDateStrings("01.03.2018", "14.02.2018") > 0);
		assertTrue(DateUtils.compareDateStrings("14.02.2017", "01.03.2018") < 0);
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void aDateWithoutThreePartsThrows() {
		// With only day and month given, the missing year index is read anyway and throws.
		DateUtils.date("14.02");
	}

	@Test
	public void fileNameStampHasDayAndMinute() {
		TimeZone old = TimeZone.getDefault();
		// formatFilename uses the default time zone, so it is pinned to Berlin and restored in
		// finally so other tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			assertEquals("140101_1342", TimeStampOperations.formatFilename(NEW_YEAR * 1000));
			// 59 seconds later gives the same stamp, so seconds are cut off rather than rounded
			// into the minute.
			assertEquals("140101_1342", TimeStampOperations.formatFilename(NEW_YEAR * 1000 + 59000));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
