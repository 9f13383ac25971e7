package app.task.dispatch;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** Custom keys with a cap on their number; callers lock on the map to read entries. */
public class KeyValueMap {
    public final Map<String, String> entries = new HashMap<>();
    private final int capacity;

    public KeyValueMap(int capacity) {
        this.capacity = capacity;
    }

    /** Sets key to value; false when the value is unchanged, or the key is new and the map full. */
    public synchronized boolean update(String key, String value) {
        // Replacing an existing key is allowed even when the map is full; only new keys count
        // against capacity. With capacity 2 and two keys held, a third key is refused.
        if (entries.containsKey(key) ? Objects.equals(entries.get(key), value) : entries.size() >= capacity) {
            return false;
        }
        entries.put(key, value);
        return true;
    }
}
