package jonas.tools.numberconversion;

import java.util.Vector;

/**
 * Dies ist das Interface eines Number-Strings. Dieses Interface ist die Basis fuer alle Base-Aequivalente<br/>
 * Ein NumberString<br/>
 * - hat eine Laenge<br/>
 * - hat eine Zahlenbase<br/>
 * - er hat einen String<br/>
 * Konkrete Implementierungen dieses Interfaces sind<br/>
 * - HexNumberString<br/>
 * - BinaryNumberString
 */
public interface NumberString
{
    /**
     * Dieses Interface stellt die Base des NumberStrings zurueck.
     * @return base
     */
    public int base();

    /**
     * Diese Methode stellt den String dieses NumberStrings dar.
     * 
     * @return NumberString
     */
    public String toString();

    /**
     * Diese Methode gibt die Laenge des NumberStrings zurueck.
     * @return
     */
    public int length();

    /**
     * Diese Methode liefert den intValue eines SingleDigit.
     * @param singleDigit
     * @return
     */
    public int intValue(String singleDigit);

    /**
     * Diese Methode gibt die Digits auf der entsprechenden Position zurueck.
     * @param i
     * @return Digitwert
     */
    public String getDigit(int i);

    /**
     * Diese Methode setzt den NumberString aus den uebergebenen Ziffernwerten zusammen.
     * @param v
     */
    public void convertIntegers2NumberString(Vector<Integer> v);

    /**
     * Diese Methode liefert den BaseValue eines integers (nur dieses Integers). Also z.B. gibt 0 den String 0 zurueck.
     * @param singleDigit
     * @return
     */
    public String bBaseValue(int singleDigit);

}
