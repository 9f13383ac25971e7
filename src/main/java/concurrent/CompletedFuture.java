package concurrent;

/** A future already completed with null. */
public final class CompletedFuture extends PendingFuture {
    public static final CompletedFuture EMPTY = new CompletedFuture();

    /**
     * set(null) runs once here, so EMPTY is always done with a null value.
     */
    private CompletedFuture() { set(null); }
}
