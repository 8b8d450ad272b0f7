package jonas.tools.listening;

/** Used by {@link MultiEventObserverable}. 
 *
 *Observers subscribe to the concrete event type they want to be notified about,
 *and each event is delivered to the observers registered for its exact class.
 */
public interface NotificationEvent {}
