/*
 * events and bundles are parallel lists. Each logEventAt call appends to both, so index i of one
 * matches index i of the other.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Logs events ("origin:name", with their bundles) and user properties, keeping them in order.
public class EventLogger {
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> bundles = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    /**
     * Only name and value are kept. A later call with the same name overwrites, and the time and
     * origin are dropped.
     */
    public void setUserProperty(long timeMillis, Object value, String origin, String name) {
        userProperties.put(name, value);
    }

    public void logEventAt(long timeMillis, long elapsedMillis, Bundle bundle, String origin, String name) {
        events.add(origin + ":" + name);
        bundles.add(bundle);
    }

    public void logEvent(String origin, String name, Bundle bundle) {
        // Passes 0 as the elapsed time; logEventAt does not use either time.
        logEventAt(System.currentTimeMillis(), 0L, bundle, origin, name);
    }
}
