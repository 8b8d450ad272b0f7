/*
 * Registers one observer for EventOne only and another for both event types. It then checks that
 * each observer gets only the types it was registered for, and that deleting for one type keeps
 * the other registration.
 */
package jonas.tools.listening;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;

public class MultiEventObserverableTest {

	static class EventOne implements NotificationEvent {
	}

	static class EventTwo implements NotificationEvent {
	}

	@Test
	public void observersGetOnlyTheirEventTypes() {
		MultiEventObserverable observable = new MultiEventObserverable();
		List<Object> one = new ArrayList<Object>();
		List<Object> both = new ArrayList<Object>();
		Observer o1 = (o, arg) -> one.add(arg);
		Observer o3 = (o, arg) -> both.add(arg);
		observable.addObserver(o1, EventOne.class);
		observable.addObserver(o3, EventOne.class, EventTwo.class);

		EventOne e1 = new EventOne();
		EventTwo e2 = new EventTwo();
		observable.notifyObservers(e1);
		observable.notifyObservers(e2);
		assertEquals(List.of(e1), one);
		assertEquals(List.of(e1, e2), both);

		// removing for one type keeps the other
		observable.deleteObserver(o3, EventOne.class);
		// After the removal o3 keeps only its EventTwo registration. So this round adds e1 to one
		// alone and e2 to both alone.
		observable.notifyObservers(e1);
		observable.notifyObservers(e2);
		assertEquals(List.of(e1, e1), one);
		assertEquals(List.of(e1, e2, e2), both);
	}
}
