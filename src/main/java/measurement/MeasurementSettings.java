package measurement;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MeasurementSettings {
    /** Flags switched on; any other flag reads as off. */
    public final Set enabled = ConcurrentHashMap.newKeySet();

    /** appId null asks for the global value; only global values are held. */
    public boolean isEnabled(String appId, String flag) {
        // A null flag throws NullPointerException, since the concurrent key set allows no null
        // keys.
        return enabled.contains(flag);
    }
}
