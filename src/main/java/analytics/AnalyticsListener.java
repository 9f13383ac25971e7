/*
 * A callback that takes a raw Set of events to log.
 */
package analytics;

import java.util.Set;

public interface AnalyticsListener {
    void logSetEvents(Set events);
}
