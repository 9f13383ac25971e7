/*
 * An immutable experiment record that converts to and from a map keyed by its field names.
 * validate checks a map before fromMap reads it. fromMap unboxes the two timeouts into longs, so a
 * map that skipped validation and lacks either one throws NullPointerException.
 */
package abtesting;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExperimentInfo {
    /** Keys every experiment map must hold; the trigger event is optional. */
    public static final String[] defaultKeys = {"experimentId", "variantId", "startTime", "triggerTimeout", "timeToLive"};
    public final String experimentId, variantId, triggerEvent;
    public final Date startTime;
    public final long triggerTimeout, timeToLive;

    public ExperimentInfo(String experimentId, String variantId, String triggerEvent, Date startTime, long triggerTimeout, long timeToLive) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEvent = triggerEvent;
        this.startTime = startTime;
        this.triggerTimeout = triggerTimeout;
        this.timeToLive = timeToLive;
    }

    /**
     * Raw map. The two long fields are boxed as Long, which matches fromMap's casts, so toMap
     * output round-trips. triggerEvent is written even when null.
     */
    public HashMap toMap() {
        HashMap map = new HashMap();
        map.put("experimentId", experimentId);
        map.put("variantId", variantId);
        map.put("triggerEvent", triggerEvent);
        map.put("startTime", startTime);
        map.put("triggerTimeout", triggerTimeout);
        map.put("timeToLive", timeToLive);
        return map;
    }

    public static void validate(Map map) throws AbTestingException {
        for (String key : defaultKeys) {
            // A key present with a null value fails the same as an absent key. triggerEvent is not
            // among the checked keys, so it may be missing.
            if (map.get(key) == null) {
                throw new AbTestingException("Experiment is missing " + key);
            }
        }
    }

    public static ExperimentInfo fromMap(Map map) {
        // Each cast throws ClassCastException on another type. For example, an Integer stored
        // under triggerTimeout fails even though validate accepted it.
        return new ExperimentInfo((String) map.get("experimentId"), (String) map.get("variantId"), (String) map.get("triggerEvent"),
                (Date) map.get("startTime"), (Long) map.get("triggerTimeout"), (Long) map.get("timeToLive"));
    }
}
