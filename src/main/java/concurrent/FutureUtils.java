package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    /** Mirrors the future's outcome; cancelling the returned future does not cancel the source. */
    public static ListenableFuture wrap(ListenableFuture future) {
        PendingFuture mirror = new PendingFuture();
        mirror.setFuture(future);
        return mirror;
    }

    /** The future must be done; an interrupt during get is kept for the caller's thread. */
    public static Object getDone(Future future) throws ExecutionException {
        // Checked first, so the get below returns at once and never waits for completion.
        if (!future.isDone()) throw new IllegalStateException("Future was expected to be done: " + future);
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // Retries instead of giving up, because a done future's outcome is still there
                    // to read.
                    interrupted = true;
                }
            }
        } finally {
            // Restores the interrupt flag that the retries cleared, so the caller can still see
            // it.
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
