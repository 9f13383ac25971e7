/*
 * Drains the sink on run by polling until null and passing each event to the listener, so events
 * queued mid-drain are handled too.
 */
package app.core;

import engine.EventSink;

/** Kind 18: hands the sink's queued events to its listener. */
public class CoreTask implements Runnable {
    public final int kind;
    public final Object target;

    public CoreTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        EventSink sink = (EventSink) target;
        for (Object event; (event = sink.events.poll()) != null; ) {
            sink.listener.accept(event);
        }
    }
}
