/*
 * Converts hex and binary digit strings to BigInteger and back, and checks that a digit outside
 * the base throws.
 */
package jonas.tools.numberconversion;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class NumberConverterTest {

	@Test
	public void convertsBetweenHexBinaryAndDecimal() {
		// "aBc" is 10·256 + 11·16 + 12 = 2748, so digits of either case are read, while the
		// conversion back writes upper case.
		assertEquals(new BigInteger("2748"), NumberConverter.convertToDec(new HexNumberString("aBc")));
		assertEquals(new BigInteger("13"), NumberConverter.convertToDec(new BinaryNumberString("1101")));
		assertEquals("ABC", NumberConverter.convertFromDec(new BigInteger("2748"), new HexNumberString("")).toString());
		assertEquals("1101", NumberConverter.convertFromDec(new BigInteger("13"), new BinaryNumberString("")).toString());
		// Zero gives "0" rather than an empty result.
		assertEquals("0", NumberConverter.convertFromDec(BigInteger.ZERO, new BinaryNumberString("")).toString());
	}

	@Test(expected = RuntimeException.class)
	public void aDigitOutsideTheBaseThrows() {
		NumberConverter.convertToDec(new BinaryNumberString("102"));
	}

	@Test(expected = RuntimeException.class)
	public void aHexDigitOutsideTheBaseThrows() {
		NumberConverter.convertToDec(new HexNumberString("1G"));
	}
}
