/*
 * Receives one Event at a time through onEvent.
 */
package events;

public interface EventListener {
    void onEvent(Event event);
}
