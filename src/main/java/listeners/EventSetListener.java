/*
 * Receives a raw Set of events in one onEvents call.
 */
package listeners;

import java.util.Set;

public interface EventSetListener {
    void onEvents(Set events);
}
