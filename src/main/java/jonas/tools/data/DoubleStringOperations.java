package jonas.tools.data;

public class DoubleStringOperations {
    /**
     * Shared static separator used by all shift methods on every thread. Set it before shifting,
     * e.g. ',' for German number strings.
     */
    public static char comma = '.';

    /**
     * Divides by 10^n in text. "753,21", 2 gives "7,5321", and "7,521", 2 gives "0,07521".
     */
    public static String shiftCommaLeft(String doubleString, int n) {
        // ACHTUNG: Es wird aktuell angenommen, dass der Komma-Separator genau 1
        // Mal vorhanden ist

        char[] car = doubleString.toCharArray();
        String result = "";
        boolean commaFound = false;
        int commaPos;
        for (commaPos = 0; commaPos < car.length; commaPos++) {
            if (car[commaPos] == comma) {
                result = moveCommaLeft(n, car, commaPos);
                commaFound = true;
                break;
            }
        }

        if (!commaFound) {
            // str.length() als nächste pos, wird nie besucht, geht jedoch
            // aufgrund zusätzlichem append leicht über den index hinaus
            // daher:
            String s = new String(car);
            // A string without a separator is treated as an integer, so the separator goes after
            // the last digit: "7521" becomes "7521,", then "75,21".
            s += comma;
            result = moveCommaLeft(n, s.toCharArray(), s.length() - 1);
        }

        result = postProcessing(result);

        return result;
    }

    /**
     * Works on car in place, swapping the separator with the digit to its left up to n times.
     */
    private static String moveCommaLeft(int n, char[] car, int commaPos) {
        int movedCount = 0;
        int newCommaPos = commaPos;
        while (commaPos - movedCount - 1 >= 0 && movedCount < n) {
            // verschiebe komma um einen schritt nach links
            car[commaPos - movedCount] = car[commaPos - movedCount - 1];
            newCommaPos = (commaPos - movedCount - 1);
            car[newCommaPos] = comma;
            movedCount++;
        }

        // The string ran out of digits: zeros are prepended and the remaining moves are done on
        // the padded string. The separator index grows by oCount.
        if (movedCount < n) {
            String o = "";
            int oCount = 0;
            while (movedCount < n) {
                o += "0";
                oCount++;
                movedCount++;
            }

            String t = new String(car);
            t = o + t;
            return moveCommaLeft(oCount, t.toCharArray(), newCommaPos + oCount);
        } else {
            return new String(car);
        }
    }
    private static String moveCommaRight(int n, char[] car, int commaPos) {
        // Pads '0' until at least n digits follow the separator: "7521," with n = 2 becomes
        // "7521,00".
        while (commaPos + n >= car.length) {
            // expand char array
            car = new String(new String(car) + '0').toCharArray();
        }

        int newCommaPos = commaPos;
        int movedCount = 0;
        while (movedCount < n ) {
            // verschiebe komma um einen schritt nach rechts
            car[commaPos + movedCount] = car[commaPos + movedCount + 1];
            newCommaPos = (commaPos + movedCount + 1);
            car[newCommaPos] = comma;
            movedCount++;
        }


        return new String(car);
    }

    private static String print(char[] car) {
        String s = "[";
        for (int i = 0; i < car.length; i++) {
            s += car[i];
        }
        s += "]";

        return s;
    }

    /**
     * Multiplies by 10^n in text. "752,1", 2 gives "75210,00".
     */
    public static String shiftCommaRight(String doubleString, int n) {
        // ACHTUNG: Es wird aktuell angenommen, dass der Komma-Separator genau 1
        // Mal vorhanden ist

        char[] car = doubleString.toCharArray();
        String result = "";
        boolean commaFound = false;
        int commaPos;
        for (commaPos = 0; commaPos < car.length; commaPos++) {
            if (car[commaPos] == comma) {
                result = moveCommaRight(n, car, commaPos);
                commaFound = true;
                break;
            }
        }

        if (!commaFound) {
            // str.length() als nächste pos, wird nie besucht, geht jedoch
            // aufgrund zusätzlichem append leicht über den index hinaus
            // daher:
            String s = new String(car);
            s += comma;
            result = moveCommaRight(n, s.toCharArray(), s.length() - 1);
        }

        result = postProcessing(result);

        return result;
    }
    /**
     * The result always contains the separator, so the leading-zero loop stops at it and never
     * empties the string. "075,21" becomes "75,21", and ",07" becomes "0,07".
     */
    private static String postProcessing(String result) {
        // Wenn am Ende die Komma steht > auffüllen
        if (result.charAt(result.length() - 1) == comma) {
            result += "00";
        }

        // führende 0er weg
        while (result.charAt(0) == '0') {
            result = result.substring(1);
        }

        if (result.charAt(0) == comma) {
            result = '0' + result;
        }
        return result;
    }
}
