/*
 * Holds one outcome (a value, an error or cancellation) under the object's own monitor. The
 * private complete method stores it at most once, wakes threads blocked in get and then runs the
 * listeners queued before completion. addListener queues a dispatch while the future is pending
 * and dispatches at once when it is done. setFuture chains this future to another through a
 * listener on the direct executor. Both get methods wait on the monitor and then turn the stored
 * outcome into a value or an exception.
 */
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future completed by set, setException, setFuture or cancel; listeners run once it is done. */
public class PendingFuture implements ListenableFuture {
    /**
     * Holds dispatch wrappers added before completion; complete empties it.
     */
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private boolean done, cancelled;
    private Object value;
    private Throwable error;

    public boolean set(Object value) { return complete(value, null, false); }

    public boolean setException(Throwable error) { return complete(null, error, false); }

    /** Completes like the other future once that one is done. */
    public void setFuture(ListenableFuture other) {
        other.addListener(() -> {
            try {
                set(FutureUtils.getDone(other));
            } catch (ExecutionException e) {
                // Unwraps the cause so this future fails with the original error rather than a
                // nested ExecutionException.
                setException(e.getCause());
            } catch (CancellationException e) {
                // A cancelled source cancels this future too.
                cancel(false);
            }
        }, DirectExecutor.INSTANCE);
    }

    /**
     * The first call wins and later calls return false, so set after cancel changes nothing.
     * Listeners are copied and cleared under the lock but run after it is released.
     */
    private boolean complete(Object value, Throwable error, boolean cancelled) {
        ArrayList<Runnable> toRun;
        synchronized (this) {
            if (done) return false;
            done = true;
            this.value = value;
            this.error = error;
            this.cancelled = cancelled;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The done check and the queueing share one lock, so a listener added during completion is
        // either queued and run by complete or dispatched here, never lost.
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) { return complete(null, null, true); }

    @Override
    public synchronized boolean isCancelled() { return cancelled; }

    @Override
    public synchronized boolean isDone() { return done; }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        return outcome();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once and the remaining time is recomputed after each wake. For
        // example, with a 2 s timeout and a wake at 1.5 s, it waits 0.5 s more.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    private Object outcome() throws ExecutionException {
        // Cancellation is checked first, so a cancelled future throws CancellationException even
        // though its value is null.
        if (cancelled) throw new CancellationException();
        if (error != null) throw new ExecutionException(error);
        return value;
    }
}
