package analytics;

import java.util.concurrent.ConcurrentHashMap;

/** Listeners registered by origin name (e.g. "fiam"). */
public class AnalyticsConnector {
    /**
     * Concurrent map, so listeners can be registered and read from different threads.
     */
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();
}
