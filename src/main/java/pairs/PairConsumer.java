/*
 * Callback taking a key and its value together.
 */
package pairs;

public interface PairConsumer {
    void accept(Object key, Object value);
}
