/*
 * Caps a LinkedHashMap at size entries, evicting the least recently used entry after any put that
 * exceeds the cap.
 */
package loaders;

import java.util.LinkedHashMap;
import java.util.Map;

// Least-recently-used cache of at most size loads.
public class LoaderCache extends LinkedHashMap<Object, Object> {
    private final long size;

    public LoaderCache(long size) {
        // 16 and 0.75 are the usual capacity and load factor; true picks access order, so a get
        // moves its entry to the end.
        super(16, 0.75f, true);
        this.size = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Runs after each insertion: with size 2, put a, put b, get a, put c removes b; with size
        // 0 every put is removed at once.
        return size() > size;
    }
}
