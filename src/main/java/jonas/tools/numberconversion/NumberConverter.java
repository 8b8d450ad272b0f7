package jonas.tools.numberconversion;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Diese Klasse wird zur Umwandelung von NumberStrings einer Base in eine andere Base benoetigt
 */
public class NumberConverter
{
    /**
     * Dies ist ein Flag fuer den Tracemode.
     */
    private static boolean trace = false;

    /**
     * Diese Methode wandelt einen NumberString in einen BigInteger Base 10 um.
     * @param num
     * @return BigInteger
     */
    public static BigInteger convertToDec(NumberString num)
    {
        BigInteger decimal = BigInteger.ZERO;
        long j = num.length() - 1;

        for (int i = 0; i < num.length(); i++)
        {
            BigInteger wertigkeit = pow(num.base(), j);
            BigInteger m = toBigInt(num.intValue(num.getDigit(i)));
            BigInteger val = wertigkeit.multiply(m);
            if (trace)
                System.out.println("Wertigkeit: " + wertigkeit + " (j =" + j + " ) -> " + val);
            decimal = decimal.add(val);
            j--;
        }

        return decimal;
    }

    /**
     * Diese Methode wandelt einen BigInteger Base 10 in einen NumberString der definierten Zielbase um.
     * @param dec
     * @param n
     * @return
     */
    public static NumberString convertFromDec(BigInteger dec, NumberString n)
    {
        Vector<Integer> Reste = new Vector<Integer>(1, 1);
        BigInteger zahl = dec;
        BigInteger div = BigInteger.ZERO;
        BigInteger rest = BigInteger.ZERO;

        do
        {
            div = zahl.divide(toBigInt(n.base()));
            rest = zahl.remainder(toBigInt(n.base()));
            Reste.add(0, rest.intValue());
            zahl = div;
        }
        while (div.compareTo(BigInteger.ZERO) != 0);

        if (trace)
            System.out.println("Reste: " + Reste);
        n.convertIntegers2NumberString(Reste);
        return n;
    }

    /**
     * Diese Methode wandelt einen Integer i in einen BigInteger um.
     * 
     * @param i
     * @return
     */
    private static BigInteger toBigInt(Integer i)
    {
        return new BigInteger(i.toString());
    }

    /**
     * Diese Methode berechnet a^e
     * @param a
     * @param e
     * @return a^e
     */
    private static BigInteger pow(Integer a, long e)
    {
        BigInteger erg = BigInteger.ONE;
        for (long i = 0; i < e; i++)
        {
            erg = erg.multiply(new BigInteger(a.toString()));
        }
        return erg;
    }
}
