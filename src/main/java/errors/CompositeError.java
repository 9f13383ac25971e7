package errors;

/** Two errors at once: the cause is the first, the second is suppressed. */
public class CompositeError extends RuntimeException {
    public CompositeError(Throwable first, Throwable second) {
        // getCause returns first; second is reachable only through getSuppressed.
        super("2 errors occurred", first);
        addSuppressed(second);
    }
}
