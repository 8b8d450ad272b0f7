package jonas.tools.data;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Uses the default locale's date-time format. Colons, dots and whitespace become '-' so the
     * stamp can be part of a file name.
     */
    public static String getFilenameWithDateAppended(String filename, String ext) {
        // zeitstempel erzeugen
        String date = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));

        // formatieren, sodass auch datei mit standardzeitstempel erstellt
        // werden kann
        date = date.replaceAll(":", "-");
        date = date.replaceAll("\\.", "-");
        date = date.replaceAll("\\s", "-");
        // dateinamen mit zeitstempel erzeugen
        return filename + "_" + date + "." + ext;
    }

    /**
     * timestamp is in seconds, hence the * 1000. Locale and time zone are fixed to German and
     * Europe/Berlin whatever the system defaults are.
     */
    public static String getLongPrettyDate(long timestamp) {
        // erzeugt ein hübsch formatiertes datum und uhrzeit im format: 1. Januar
        // 2014 13:42:00
        DateFormat dg = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, Locale.GERMAN);
        dg.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return dg.format(new Date(timestamp * 1000));
    }

    /**
     * Unlike getLongPrettyDate, timestamp here is already in milliseconds.
     */
    public static String getLongPrettyDateWithoutTime(long timestamp) {
        // erzeugt ein hübsch formatiertes datum im format: 1. Januar 2014
        DateFormat dg = DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN);
        dg.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return dg.format(new Date(timestamp));
    }

    /**
     * timestamp is in seconds, as in getLongPrettyDate.
     */
    public static String getSmallPrettyDate(long timestamp) {
        // erzeugt ein hübsch formatiertes datum und uhrzeit im format:
        // 01.01.2007 13:42:00
        DateFormat dg = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN);
        dg.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return dg.format(new Date(timestamp * 1000));
    }

    /**
     * Seconds since the epoch. Multiply by 1000 before passing it to the ...WithoutTime methods,
     * as main does.
     */
    public static long getTimestamp() {
        // current seconds
        return System.currentTimeMillis() / 1000;
    }

    /**
     * month is zero-based (January = 0). The time of day is midnight, so equal dates are equal.
     * Out-of-range values roll over, e.g. day 32.
     */
    public static Date date(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * timestamp is in milliseconds.
     */
    public static String getSmallPrettyDateWithoutTime(long timestamp) {
        // erzeugt ein hübsch formatiertes datum im format: 01.01.2014
        Date date = new Date(timestamp);
        return getSmallPrettyDateWithoutTime(date);
    }

    public static String getSmallPrettyDateWithoutTime(Date date) {
        // erzeugt ein hübsch formatiertes datum im format: 01.01.2014
        DateFormat dg = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);
        dg.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return dg.format(date);
    }

    /**
     * Compares by calendar date, not text. For "01.03.2018" vs "14.02.2018" String.compareTo is
     * negative, but this is positive because March comes after February.
     */
    public static int compareDateStrings(String d1, String d2) {
        return date(d1).compareTo(date(d2));
    }

    public static Date date(String dateStr) {
        // Expects "dd.MM.yyyy". Fewer than three parts throw ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] split = dateStr.split("\\.");
        // Subtracts 1 to get the zero-based month: "14.02.2018" becomes date(14, 1, 2018).
        return date(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
    }

    public static void main(String[] args) {
        System.out.println(getLongPrettyDate(getTimestamp()));
        System.out.println(getSmallPrettyDate(getTimestamp()));
        System.out.println(getFilenameWithDateAppended("blah", "log"));
        // The ...WithoutTime methods take milliseconds, hence the * 1000.
        System.out.println(getLongPrettyDateWithoutTime(getTimestamp() * 1000));
        System.out.println(getSmallPrettyDateWithoutTime(getTimestamp() * 1000));

        String f1 = "01.03.2018";
        String f2 = "14.02.2018";
        System.out.println(f1.compareTo(f2));
        System.out.println(compareDateStrings(f1, f2));
    }
}
