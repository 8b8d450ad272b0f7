/*
 * Checks decimal-point shifting on number strings, reading text bytes under another charset,
 * RegexParser group extraction, CaseInsensitiveString equality and DataContainerUtils line
 * splitting. DoubleStringOperations.comma is shared static state, so each shift test sets it
 * before use.
 */
package jonas.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import jonas.tools.data.structures.CaseInsensitiveString;
import jonas.tools.regex.RegexParser;

import org.junit.Test;

public class TextOperationsTest {

	@Test
	public void shiftsTheCommaLeft() {
		DoubleStringOperations.comma = ',';
		// Shifting left by 2 divides by 100: "753,21" becomes "7,5321", and when too few integer
		// digits remain zeros are added in front, so "7,521" becomes "0,07521".
		assertEquals("7,5321", DoubleStringOperations.shiftCommaLeft("753,21", 2));
		assertEquals("0,7521", DoubleStringOperations.shiftCommaLeft("75,21", 2));
		assertEquals("0,07521", DoubleStringOperations.shiftCommaLeft("7,521", 2));
		assertEquals("0,007521", DoubleStringOperations.shiftCommaLeft("0,7521", 2));
		// A string without a comma is a whole number, so 7521 becomes 75,21.
		assertEquals("75,21", DoubleStringOperations.shiftCommaLeft("7521", 2));
	}

	@Test
	public void shiftsTheCommaRight() {
		DoubleStringOperations.comma = ',';
		// Shifting right by 2 multiplies by 100; when every fraction digit moves out, the result
		// gets ",00", so "752,1" becomes "75210,00".
		assertEquals("75321,00", DoubleStringOperations.shiftCommaRight("753,21", 2));
		assertEquals("75210,00", DoubleStringOperations.shiftCommaRight("752,1", 2));
		assertEquals("752100,00", DoubleStringOperations.shiftCommaRight("7521", 2));
		// Leading zeros of the integer part go away: "0,7521" becomes "75,21", not "075,21".
		assertEquals("75,21", DoubleStringOperations.shiftCommaRight("0,7521", 2));
		assertEquals("0,00", DoubleStringOperations.shiftCommaRight("0,00", 2));
	}

	@Test
	public void reinterpretsBytesInAnotherEncoding() throws Exception {
		// "ü" in UTF-8 is the bytes C3 BC, which read as ISO-8859-1 are "Ã¼"; the second line
		// reverses the step.
		assertEquals("\u00c3\u00bc", EncodingOperations.convertEncoding("\u00fc", "UTF-8", "ISO-8859-1"));
		assertEquals("\u00fc", EncodingOperations.convertEncoding("\u00c3\u00bc", "ISO-8859-1", "UTF-8"));
	}

	@Test
	public void regexGroupsPerMatchAndNullWithoutMatch() {
		RegexParser parser = new RegexParser("(\\w)=(\\d+)");
		// The result holds one list of group values per match, in match order, and is null rather
		// than empty when nothing matches.
		assertEquals(List.of(List.of("a", "1"), List.of("b", "22")), parser.parseInformation("a=1, b=22"));
		assertNull(parser.parseInformation("nothing"));
	}

	@Test
	public void caseInsensitiveStringsEqualIgnoringCase() {
		CaseInsensitiveString s = new CaseInsensitiveString("aB");
		assertEquals(s, new CaseInsensitiveString("Ab"));
		assertEquals(s, "AB");
		assertEquals(s.hashCode(), new CaseInsensitiveString("ab").hashCode());
		assertNotEquals(s, new CaseInsensitiveString("abc"));
		assertNotEquals(s, null);
	}

	@Test
	public void splitsLinesIntoAList() {
		// Empty lines in the middle are kept as "", but trailing empty lines are dropped, as the
		// second case shows.
		assertEquals(List.of("a", "b", ""), DataContainerUtils.toList("a\nb\n\nc").subList(0, 3));
		assertEquals(List.of("a", "b"), DataContainerUtils.toList("a\nb\n\n"));
	}
}
