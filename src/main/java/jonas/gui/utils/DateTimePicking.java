package jonas.gui.utils;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.YearMonth;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import jonas.tools.data.structures.Pointer;

import net.miginfocom.swing.MigLayout;

public class DateTimePicking {

	/**
	 * Modal picker for a day and a time of day. A null default means now.
	 */
	public static Date showDateTimePicker(Date defaultDate) {
		JDialog jd = new JDialog((Frame) null, "Datums-/Zeitwahl", true);
		jd.setLayout(new MigLayout());
		jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		if (defaultDate == null) {
			defaultDate = new Date();
		}

		JCalendar jc = new JCalendar(defaultDate);
		jd.add(jc, "span, wrap");

		JSpinner timeSpinner = new JSpinner(new SpinnerDateModel());
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH:mm:ss"));
		timeSpinner.setValue(defaultDate);
		jd.add(timeSpinner, "width 50%");

		JButton choose = new JButton("OK");
		choose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Beenden:
				jd.setVisible(false);
			}
		});
		jd.add(choose, "width 50%, align right");

		jd.pack();
		jd.setVisible(true);

		// The day comes from the calendar and the time of day from the spinner, in the local time
		// zone. For example, a spinner value of 14:05:30 sets those three fields on the calendar's
		// day.
		Date returnDate = jc.getDate();
		Date returnTime = (Date) timeSpinner.getValue();

		// Kombiniere Datum und Uhrzeit:
		returnDate.setHours(returnTime.getHours());
		returnDate.setMinutes(returnTime.getMinutes());
		returnDate.setSeconds(returnTime.getSeconds());
		return returnDate;
	}

	/**
	 * Bietet Jahr und Monat zur Auswahl an.
	 * 
	 * @param defaultDate
	 *            Wenn null->new Date, sonst werden nur die month/year werte
	 *            ersetzt (!)
	 * @return gewaehltes Datum, oder null bei Abbruch
	 */
	public static Date showYearMonthPicker(Date defaultDate) {
		return showYearMonthPicker(defaultDate, "Monatswahl");
	}

	public static Date showYearMonthPicker(Date defaultDate, String title) {
		JDialog jd = new JDialog((Frame) null, title, true);
		jd.setLayout(new MigLayout());
		jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		if (defaultDate == null) {
			defaultDate = new Date();
		}

		// Stays false unless OK is pressed, so closing the window returns null.
		final Pointer<Boolean> picked = new Pointer<Boolean>(false);

		// The choosers are not preset from defaultDate. It only supplies the day and the time of
		// day of the result.
		JYearChooser yearChooser = new JYearChooser();
		jd.add(yearChooser);
		JMonthChooser monthChooser = new JMonthChooser();
		jd.add(monthChooser);

		JButton choose = new JButton("OK");
		choose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				picked.setObject(true);
				// Beenden:
				jd.setVisible(false);
			}
		});
		jd.add(choose);

		jd.pack();
		jd.setVisible(true);

		if (picked.getObject()) {
			int year = yearChooser.getValue();
			int mon = monthChooser.getMonth();

			// The passed Date object itself is changed and returned.
			Date returnDate = defaultDate;
			// Date stores years as offsets from 1900. Both sides use 0-based months, so mon passes
			// unchanged. A day past the new month's end becomes its last day, e.g. day 31 with
			// month index 1 the last day of February.
			int day = returnDate.getDate();
			returnDate.setDate(1);
			returnDate.setYear(year - 1900);
			returnDate.setMonth(mon);
			returnDate.setDate(Math.min(day, YearMonth.of(year, mon + 1).lengthOfMonth()));
			return returnDate;
		} else {
			// Abgebrochen
			return null;
		}
	}

	public static void main(String[] args) {
		Date d = showDateTimePicker(null);
		System.out.println("Selected: " + d);

		d = showYearMonthPicker(null, "Wähle weise!");
		System.out.println("Selected: " + d);

		System.exit(0);
	}
}
