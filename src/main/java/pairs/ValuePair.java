/*
 * An immutable key and value held side by side.
 */
package pairs;

public class ValuePair {
    public final Object key, value;

    public ValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
