package tasks;

/** Per-session metadata slot: key and store for the writes, pendingValue (an AtomicMarkableReference), workers. */
public class TaskHolder {
    /**
     * Untyped fields; callers cast them to the types the class comment names.
     */
    public Object key, store, pendingValue, workers, name, target;
}
