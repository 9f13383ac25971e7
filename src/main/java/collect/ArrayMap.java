/*
 * Builds an immutable map from a flat key/value array, dropping repeated keys and keeping
 * first-seen order. create copies the pairs into its own compacted table, and entrySet walks only
 * the first size pairs. Lookups such as get and containsKey come from AbstractMap, so they scan
 * the entries one by one.
 */
package collect;

import app.core.TaggedHolder;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** Immutable map over flat key/value pairs (key at 2*i, value at 2*i+1). */
public class ArrayMap extends AbstractMap<Object, Object> {
    private final Object[] table;
    private final int size;

    private ArrayMap(Object[] table, int size) {
        this.table = table;
        this.size = size;
    }

    /** A repeated key keeps its first value and is recorded in the builder's extra. */
    public static ArrayMap create(int count, Object[] entries, TaggedHolder builder) {
        // Sized for all count pairs; slots past size stay null when duplicates are dropped.
        Object[] table = new Object[count * 2];
        int size = 0;
        next:
        for (int i = 0; i < count; i++) {
            Object key = entries[2 * i], value = entries[2 * i + 1];
            for (int j = 0; j < size; j++) {
                if (table[2 * j].equals(key)) {
                    // Only the last duplicate found is kept in extra. With entries a=1, a=2, a=3
                    // the map holds a=1, and extra records a with first 1 and second 3. builder
                    // must be non-null when a duplicate occurs.
                    builder.extra = new DuplicateEntry(key, table[2 * j + 1], value);
                    continue next;
                }
            }
            // Writes at position size, not i, so later pairs shift left over dropped duplicates.
            // With a=1, a=2, b=3, b lands at pair index 1.
            table[2 * size] = key;
            table[2 * size + 1] = value;
            size++;
        }
        return new ArrayMap(table, size);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public int size() {
                return size;
            }

            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new Iterator<Map.Entry<Object, Object>>() {
                    int index;

                    @Override
                    public boolean hasNext() {
                        return index < size;
                    }

                    @Override
                    public Map.Entry<Object, Object> next() {
                        if (index >= size) throw new NoSuchElementException();
                        // Each call makes a new immutable entry, so calling setValue on it throws
                        // UnsupportedOperationException.
                        Map.Entry<Object, Object> entry = new SimpleImmutableEntry<>(table[2 * index], table[2 * index + 1]);
                        index++;
                        return entry;
                    }
                };
            }
        };
    }
}
