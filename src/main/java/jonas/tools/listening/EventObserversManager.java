package jonas.tools.listening;

import java.util.Observable;

/**
 * Observable that marks itself changed before each notification, so every registered observer
 * receives every event.
 */
public class EventObserversManager extends Observable {

	@Override
	public synchronized void notifyObservers(Object event) {
		// Synchronized, so two threads notifying at once cannot clear each other's change flag.
		setChanged();
		super.notifyObservers(event);
	}
}
