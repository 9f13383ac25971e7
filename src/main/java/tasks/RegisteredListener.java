package tasks;

/** A listener entry kept in a ListenerRegistry. */
public class RegisteredListener {
}
