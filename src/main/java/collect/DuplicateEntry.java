/*
 * Records a key seen twice along with both of its values. toException returns, without throwing,
 * an IllegalArgumentException whose message shows key=first and key=second.
 */
package collect;

public class DuplicateEntry {
    private final Object key, first, second;

    public DuplicateEntry(Object key, Object first, Object second) {
        this.key = key;
        this.first = first;
        this.second = second;
    }

    public IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + first + " and " + key + "=" + second);
    }
}
