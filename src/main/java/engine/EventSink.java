/*
 * Pairs a listener with the executor meant to deliver to it and a ConcurrentLinkedQueue of waiting
 * events, which threads can add to without locking.
 */
package engine;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Events queued for a listener, delivered on executor. */
public class EventSink {
    public final Executor executor;
    public final Consumer<Object> listener;
    public final ConcurrentLinkedQueue<Object> events = new ConcurrentLinkedQueue<>();

    public EventSink(Executor executor, Consumer<Object> listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
