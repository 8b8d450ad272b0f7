/*
 * Base-16 NumberString that maps single characters 0-9 and A-F to the values 0-15 and back.
 * NumberConverter combines these mappings: convertToDec weights each digit by a power of 16, and
 * convertFromDec turns remainders of division by 16 back into characters. For example, "1F" gives
 * 1*16 + 15 = 31, and 31 gives remainders 15 and then 1, which rebuild "1F".
 */
package jonas.tools.numberconversion;

/**
 * Dies ist ein HexNumberString.
 */
public class HexNumberString extends AbstractNumberString
{
    /**
     * Erzeugt einen neuen HexNumberString aus dem gegebenen String.
     */
    public HexNumberString(String s)
    {
        // The string is stored without checking. An invalid character only fails later, when
        // intValue is called on it during conversion.
        super(s);
    }

    /**
     * NumberConverter uses this value both as the positional weight base and as the divisor.
     */
    public int base()
    {
        return 16;
    }

    /**
     * Diese Methode liefert den intValue eines SingleDigit.
     * @param singleDigit
     * @return
     */
    public int intValue(String singleDigit)
    {
        // Upper-casing lets lowercase "a" to "f" map to 10 to 15 as well.
        singleDigit = singleDigit.toUpperCase();
        // Only an exact one-character match is accepted. An empty string, or a longer one such as
        // "10", falls through to the exception.
        if (singleDigit.compareTo("0") == 0)
            return 0;
        else if (singleDigit.compareTo("1") == 0)
            return 1;
        else if (singleDigit.compareTo("2") == 0)
            return 2;
        else if (singleDigit.compareTo("3") == 0)
            return 3;
        else if (singleDigit.compareTo("4") == 0)
            return 4;
        else if (singleDigit.compareTo("5") == 0)
            return 5;
        else if (singleDigit.compareTo("6") == 0)
            return 6;
        else if (singleDigit.compareTo("7") == 0)
            return 7;
        else if (singleDigit.compareTo("8") == 0)
            return 8;
        else if (singleDigit.compareTo("9") == 0)
            return 9;
        else if (singleDigit.compareTo("A") == 0)
            return 10;
        else if (singleDigit.compareTo("B") == 0)
            return 11;
        else if (singleDigit.compareTo("C") == 0)
            return 12;
        else if (singleDigit.compareTo("D") == 0)
            return 13;
        else if (singleDigit.compareTo("E") == 0)
            return 14;
        else if (singleDigit.compareTo("F") == 0)
            return 15;
        else
            throw new RuntimeException("intValue: The NumberString " + singleDigit + " is not a Digit of the Base " + this.base());
    }

    /**
     * Diese Methode liefert den HEXBaseValue eines integers (nur dieses Integers). Also z.B. gibt 0 den String 0 zurueck.
     * @param singleDigit
     * @return
     */
    public String bBaseValue(int singleDigit)
    {
        // Inverse of intValue. For a non-negative input to convertFromDec, every remainder is
        // between 0 and 15. A negative input yields negative remainders, which reach the exception
        // here.
        if (singleDigit == 0)
            return "0";
        else if (singleDigit == 1)
            return "1";
        else if (singleDigit == 2)
            return "2";
        else if (singleDigit == 3)
            return "3";
        else if (singleDigit == 4)
            return "4";
        else if (singleDigit == 5)
            return "5";
        else if (singleDigit == 6)
            return "6";
        else if (singleDigit == 7)
            return "7";
        else if (singleDigit == 8)
            return "8";
        else if (singleDigit == 9)
            return "9";
        else if (singleDigit == 10)
            return "A";
        else if (singleDigit == 11)
            return "B";
        else if (singleDigit == 12)
            return "C";
        else if (singleDigit == 13)
            return "D";
        else if (singleDigit == 14)
            return "E";
        else if (singleDigit == 15)
            return "F";
        else
            throw new RuntimeException("bBaseValue: The Digit " + singleDigit + " is not a SingleDigit of the Base " + this.base());
    }

}
