/*
 * Turns epoch-millisecond timestamps into text: locale-default time and date strings, and a
 * compact file-name stamp yyMMdd_HHmm built from the default-time-zone fields of Date.
 */
package jonas.tools.time;

import java.text.DateFormat;
import java.util.Date;

public class TimeStampOperations {

    public static String formatTime(long timeMillis) {
        DateFormat df = DateFormat.getTimeInstance();
        return df.format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis) {
        DateFormat df = DateFormat.getDateInstance();
        return df.format(new Date(timeMillis));
    }
    
    /**
     * Example: 5 March 2024, 09:07 gives year "2024" → "24", month index 2+1 → "03", day "05",
     * then "_0907", so "240305_0907".
     */
    public static String formatFilename(long currentTimeMillis) {
        StringBuffer bu = new StringBuffer();
        Date date = new Date(currentTimeMillis);
        
        String year = "" + (date.getYear()+1900);
        // Keeps the third and fourth characters, which are the last two digits only for four-digit
        // years.
        bu.append(year.substring(2, 4));
        bu.append(expand("" + (date.getMonth()+1)));   //Java hat fuer den Monat eine ganz kreative zaehlweise    
        bu.append(expand("" + date.getDate()));
        
        bu.append("_");
        
        bu.append(expand("" + date.getHours()));
        bu.append(expand("" + date.getMinutes()));
        
        return bu.toString();
    }

    /**
     * Pads only single-character input to two digits; longer strings pass through unchanged.
     */
    private static String expand(String digit) {
        if(digit.length() < 2){
            return "0" + digit;
        }
        return digit;
    }
    
    public static void main(String[] args) {
        System.out.println(formatFilename(System.currentTimeMillis()));
    }
}
