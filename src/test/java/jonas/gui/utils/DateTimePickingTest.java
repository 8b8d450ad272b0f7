/*
 * Opens the date-time and year-month dialogs on their own threads and sets the calendar, spinner
 * and choosers on the event thread. It then presses OK and compares the returned Date in one fixed
 * text format.
 */
package jonas.gui.utils;

import static jonas.SwingTestSupport.async;
import static jonas.SwingTestSupport.click;
import static jonas.SwingTestSupport.close;
import static jonas.SwingTestSupport.find;
import static jonas.SwingTestSupport.onEdt;
import static jonas.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import org.junit.Test;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

public class DateTimePickingTest {

	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	@Test
	public void combinesTheCalendarDayWithTheSpinnerTime() throws Exception {
		FutureTask<Date> picked = async(() -> DateTimePicking.showDateTimePicker(FORMAT.parse("01.01.2020 08:00:00")));
		JDialog dialog = waitForWindow(JDialog.class, d -> "Datums-/Zeitwahl".equals(d.getTitle()));
		onEdt(() -> {
			try {
				find(dialog, JCalendar.class, c -> true).setDate(FORMAT.parse("17.05.2021 23:59:59"));
				// Only the spinner with a date model is the time spinner. parse throws a checked
				// exception, which a Runnable cannot pass on, so it is wrapped.
				find(dialog, JSpinner.class, s -> s.getModel() instanceof SpinnerDateModel).setValue(FORMAT.parse("03.03.1999 14:05:30"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		click(dialog, "OK");
		// The day comes from the calendar and the time from the spinner, giving 17.05.2021 and
		// 14:05:30; the calendar's 23:59:59 and the spinner's 1999 date are dropped.
		assertEquals("17.05.2021 14:05:30", FORMAT.format(picked.get()));
	}

	@Test
	public void yearMonthPickerSetsYearAndMonthOrGivesNull() throws Exception {
		FutureTask<Date> picked = async(() -> DateTimePicking.showYearMonthPicker(FORMAT.parse("31.01.2020 10:00:00"), "Monat"));
		JDialog dialog = waitForWindow(JDialog.class, d -> "Monat".equals(d.getTitle()));
		onEdt(() -> {
			find(dialog, JYearChooser.class, c -> true).setYear(2019);
			find(dialog, JMonthChooser.class, c -> true).setMonth(3);
		});
		click(dialog, "OK");
		// Month 3 is April, counting from 0. April has no 31st, so the 31 of the start date
		// becomes the 30th, and the 10:00 time is kept.
		assertEquals("30.04.2019 10:00:00", FORMAT.format(picked.get()));

		FutureTask<Date> closed = async(() -> DateTimePicking.showYearMonthPicker(null));
		close(waitForWindow(JDialog.class, d -> "Monatswahl".equals(d.getTitle())));
		assertNull(closed.get());
	}
}
