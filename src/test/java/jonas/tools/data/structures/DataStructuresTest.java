/*
 * Checks that LazyHashMap builds a value on first get and keeps it, that TimeAwareList counts and
 * passes on elements added since a time while discarding older ones, and that CountingInputStream
 * counts bytes read and can reset its count.
 */
package jonas.tools.data.structures;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import jonas.tools.io.CountingInputStream;

import org.junit.Test;

public class DataStructuresTest {

	@Test
	public void lazyMapCreatesOnGet() {
		// The factory gets the key on the first get and its result is stored, so the second get
		// returns the same list with "more" in it.
		LazyHashMap<String, List<String>> map = new LazyHashMap<String, List<String>>(key -> new ArrayList<String>(List.of(key)));
		map.get("a").add("more");
		assertEquals(List.of("a", "more"), map.get("a"));
		assertEquals(1, map.size());
	}

	@Test
	public void accumulatesFromATimeAndCutsOffTheOlderElements() throws Exception {
		TimeAwareList<String> list = new TimeAwareList<String>();
		list.add("old");
		Thread.sleep(20);
		// The sleeps place from strictly between the millisecond timestamps of "old" and the later
		// additions.
		long from = System.currentTimeMillis();
		Thread.sleep(5);
		list.addAll(List.of("new1", "new2"));

		List<String> seen = new ArrayList<String>();
		// accumulate passes each element added at or after from to the consumer in order and
		// returns their count.
		assertEquals(2, list.accumulate(from, seen::add));
		assertEquals(List.of("new1", "new2"), seen);
		// the older element is gone, even for an earlier time
		assertEquals(2, list.accumulate(0, e -> {
		}));
		assertEquals("new1", list.get(0));
		// A time in the future matches no element, giving 0.
		assertEquals(0, list.accumulate(System.currentTimeMillis() + 1000, e -> {
		}));
	}

	@Test
	public void countingStreamCountsAndResets() throws Exception {
		CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3}));
		in.read(new byte[2]);
		assertEquals(2, in.getCount());
		in.resetCount();
		in.read();
		// Reading at end of stream returns -1 and adds nothing, so only the one byte read after
		// the reset is counted.
		assertEquals(-1, in.read());
		assertEquals(1, in.getCount());
	}
}
