package jonas.tools.numberconversion;

import java.util.Vector;

/**
 * Dies ist eine AbstractNumberString. Konkrete Implementierungen dieser Klasse sind <br/>
 * - HexNumberString<br/>
 * - BinaryNumberString
 */
public abstract class AbstractNumberString implements NumberString
{
    private String NumberString = "";

    /**
     * Erzeugt einen neuen AbstractNumberString mit dem gegebenen String.
     * @param s
     */
    public AbstractNumberString(String s)
    {
        NumberString = s;
    }

    /**
     * Diese Methode gibt den String dieses Objektes zurueck.
     * @return NumberString
     */
    public String toString()
    {
        return NumberString;
    }

    /**
     * Diese Methode gibt die Laenge des NumberStrings zurueck.
     * @return
     */
    public int length()
    {
        return NumberString.length();
    }

    /**
     * Diese Methode gibt die Digits auf der entsprechenden Position zurueck.
     * @param i
     * @return Digitwert
     */
    public String getDigit(int i)
    {
        return NumberString.substring(i, i + 1);
    }

    /**
     * Diese Methode setzt den NumberString aus den uebergebenen Ziffernwerten zusammen.
     * @param v
     */
    public void convertIntegers2NumberString(Vector<Integer> v)
    {
        String s = "";
        for (Integer i : v)
        {
            s = s + this.bBaseValue(i);
        }
        NumberString = s;
    }
}
