/*
 * Routes notifications by event class: each concrete NotificationEvent class gets its own
 * EventObserversManager, created the first time that type is registered, removed or notified.
 * notifyObservers looks up the manager by the event's exact runtime class. As a result, an
 * observer registered for a supertype or an interface does not receive events of its subclasses.
 */
package jonas.tools.listening;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class MultiEventObserverable {
	private Map<Class <? extends NotificationEvent>, EventObserversManager> eventManagers = new HashMap<Class <? extends NotificationEvent>, EventObserversManager>();
	
	public void addObserver(Observer o, Class<? extends NotificationEvent> eventType) {
		EventObserversManager manager = getEventManager(eventType);
		manager.addObserver(o);
	}

	public void addObserver(Observer o, Class<? extends NotificationEvent>... eventTypes) {
		for (Class<? extends NotificationEvent> et: eventTypes) {
			addObserver(o, et);
		}
	}
	
	/**
	 * This overload and the matching deleteObserver always throw, so observers can only be added
	 * or removed per event type.
	 */
	@Deprecated
	public void addObserver(Observer o) {
		throw new UnsupportedOperationException("MultiEventObserverable does only support Event-based Observer registration!");
	}

	public void deleteObserver(Observer o, Class<? extends NotificationEvent> eventType) {
		EventObserversManager manager = getEventManager(eventType);
		manager.deleteObserver(o);
	}
	
	public void deleteObserver(Observer o, Class<? extends NotificationEvent>... eventTypes) {
		for (Class<? extends NotificationEvent> et: eventTypes) {
			deleteObserver(o, et);
		}
	}
	
	@Deprecated
	public void deleteObserver(Observer o) {
		throw new UnsupportedOperationException("MultiEventObserverable does only support Event-based Observer unregistration!");
	}

	public void notifyObservers(NotificationEvent event) {
		getEventManager(event.getClass()).notifyObservers(event);
	}

	private EventObserversManager getEventManager(Class<? extends NotificationEvent> cls) {
		EventObserversManager manager = eventManagers.get(cls);
		// Missing managers are created and stored even on delete or notify, so an unknown type
		// never leads to a null lookup.
		if (manager == null) {
			manager = new EventObserversManager();
			eventManagers.put(cls, manager);
		}
		return manager;
	}
}
