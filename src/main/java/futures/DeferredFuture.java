package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** Settled once: finish (value), fail (error) or cancel, which also cancels source if set. */
public class DeferredFuture extends CompletableFuture {
    public volatile Future source;

    @Override public boolean cancel(boolean mayInterrupt) {
        // Read once into a local, so the null check and the cancel see the same future.
        Future from = source;
        if (from != null) {
            from.cancel(mayInterrupt);
        }
        // source is cancelled even when this future was already done.
        return super.cancel(mayInterrupt);
    }

    public void fail(Throwable error) {
        completeExceptionally(error);
    }

    public void finish(Object value) {
        complete(value);
    }
}
