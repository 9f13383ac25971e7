/*
 * Holds one EventSink, fixed at construction.
 */
package engine;

public class EventSource {
    public final EventSink sink;

    public EventSource(EventSink sink) {
        this.sink = sink;
    }
}
