package jonas.tools.numberconversion;

/**
 * Dies ist ein BinaryNumberString.
 */
public class BinaryNumberString extends AbstractNumberString
{
    /**
     * Erzeugt einen neuen BinaryNumberString aus dem gegebenen String.
     */
    public BinaryNumberString(String s)
    {
        super(s);
    }

    public int base()
    {
        return 2;
    }

    /**
     * Diese Methode liefert den intValue eines SingleDigits.
     */
    public int intValue(String singleDigit)
    {
        singleDigit = singleDigit.toUpperCase();
        if (singleDigit.compareTo("0") == 0)
            return 0;
        else if (singleDigit.compareTo("1") == 0)
            return 1;
        else
            throw new RuntimeException("intValue: The NumberString " + singleDigit + " is not a Digit of the Base " + this.base());
    }

    /**
     * Diese Methode liefert den BaseValue eines integers (nur dieses Integers). Also z.B. gibt 0 den String 0 zurueck.
     */
    public String bBaseValue(int singleDigit)
    {
        if (singleDigit == 0)
            return "0";
        else if (singleDigit == 1)
            return "1";
        else
            throw new RuntimeException("bBaseValue: The Digit " + singleDigit + " is not a SingleDigit of the Base " + this.base());
    }

}
