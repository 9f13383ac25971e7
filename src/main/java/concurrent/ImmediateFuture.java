package concurrent;

/** A future that is cancelled from the start; given to callers whose task will not run. */
public final class ImmediateFuture extends PendingFuture {
    public static final ImmediateFuture instance = new ImmediateFuture();

    /**
     * Every instance is done and cancelled from the start, so get throws CancellationException.
     */
    public ImmediateFuture() { cancel(false); }
}
