/*
 * Registers three observers on a MultiEventObserverable, each for one or both event types. It then
 * publishes an EventOne and an EventTwo three times, removing registrations between rounds so the
 * printed lines show who still receives each type.
 */
package jonas.test.tools.listening;

import java.util.Observable;
import java.util.Observer;

import jonas.tools.listening.MultiEventObserverable;
import jonas.tools.listening.NotificationEvent;

public class MultiEventObservableTest {

    public static void main(String[] args) {
	MultiEventObserverable observable = new MultiEventObserverable();

	Observer o1 = new Observer() {

	    @Override
	    public void update(Observable o, Object arg) {
		System.out.println("o1 received " + arg + " from " + o);
	    }
	};

	Observer o2 = new Observer() {

	    @Override
	    public void update(Observable o, Object arg) {
		System.out.println("o2 received " + arg + " from " + o);
	    }
	};

	Observer o3 = new Observer() {

	    @Override
	    public void update(Observable o, Object arg) {
		System.out.println("o3 received " + arg + " from " + o);
	    }
	};

	observable.addObserver(o1, EventOne.class);
	observable.addObserver(o2, EventTwo.class);
	// o3 is registered for both types, so in the first round it can receive both e1 and e2.
	observable.addObserver(o3, EventOne.class, EventTwo.class);

	System.out.println("First Events:");
	notify(observable);
	System.out.println("First Removal:");
	// This removes o1's only registration, the one for EventOne.
	observable.deleteObserver(o1, EventOne.class);

	notify(observable);

	System.out.println("Second Removal:");
	// This drops both of o3's registrations, leaving o2's EventTwo registration as the only one
	// still added.
	observable.deleteObserver(o3, EventOne.class, EventTwo.class);

	notify(observable);
    }

    /**
     * Sends one event of each type in a fixed order: e1, then e2.
     */
    private static void notify(MultiEventObserverable observable) {
	observable.notifyObservers(new EventOne());
	observable.notifyObservers(new EventTwo());
    }

    /**
     * toString gives the short names that appear in the observers' printed lines.
     */
    public static class EventOne implements NotificationEvent {

	@Override
	public String toString() {
	    return "e1";
	}
    }

    public static class EventTwo implements NotificationEvent {
	@Override
	public String toString() {
	    return "e2";
	}
    }
}
