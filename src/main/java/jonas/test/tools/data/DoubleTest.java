/*
 * Exercises double arithmetic and formatting by printing results instead of asserting them. The
 * shift tests set the static comma field of DoubleStringOperations to ',' and then pass it
 * comma-separated strings.
 */
package jonas.test.tools.data;

import java.text.NumberFormat;

import jonas.tools.data.DoubleStringOperations;

import org.junit.Test;

public class DoubleTest {
	
	@Test
	public void testDoubles() {
		String s = "45.3";
		Double d = new Double(s);
		// Dividing by 100, reparsing the toString text and multiplying back shows whether 45.3
		// survives a round trip through binary doubles, so the printed value can differ slightly
		// from 45.3.
		d = d/100;
		String t = d.toString();
		d = new Double(t);
		d = d*100;
		
		System.out.println(d);
		
	}
	
	@Test
	public void testCommaShiftLeft() {
		// comma is a static field shared by every caller, so setting it here also affects any
		// later call in the same JVM.
		DoubleStringOperations.comma = ',';
		System.out.println(DoubleStringOperations.shiftCommaLeft("753,21", 2));
		System.out.println(DoubleStringOperations.shiftCommaLeft("75,21", 2));
		System.out.println(DoubleStringOperations.shiftCommaLeft("7,521", 2));
		System.out.println(DoubleStringOperations.shiftCommaLeft("0,7521", 2));
		// "7521" has no separator, so the method appends one at the end before shifting.
		System.out.println(DoubleStringOperations.shiftCommaLeft("7521", 2));
	}
	
	@Test
	public void testCommaShiftRight() {
		DoubleStringOperations.comma = ',';
		System.out.println(DoubleStringOperations.shiftCommaRight("753,21", 2));
		System.out.println(DoubleStringOperations.shiftCommaRight("752,1", 2));
		System.out.println(DoubleStringOperations.shiftCommaRight("7521", 2));
		System.out.println(DoubleStringOperations.shiftCommaRight("0,7521", 2));
		System.out.println(DoubleStringOperations.shiftCommaRight("0,00", 2));
	}

	@Test
	public void testFormater() throws Exception {
		Double d = 0.0008d;
		d = 0.00008d;
		System.out.println(d);
		
		// By default the percent format shows no fraction digits, so 0.00008 (0.008%) prints as
		// 0%. With two fraction digits it rounds to 0.01%, and the locale picks the separator.
		System.out.println(NumberFormat.getPercentInstance().format(d));
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMaximumFractionDigits(2);
		System.out.println(nf.format(d));
	}
}
