/*
 * Receives a raw List through onEvent; ConnectionHandler holds one.
 */
package events;

import java.util.List;

public interface Listener {
    void onEvent(List list);
}
