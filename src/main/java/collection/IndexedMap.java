package collection;

import java.util.LinkedHashMap;

/** A map that keeps its entries in insertion order. */
public class IndexedMap extends LinkedHashMap {
    public IndexedMap(int capacity) {
        // capacity is only the initial size; the map grows past it.
        super(capacity);
    }
}
