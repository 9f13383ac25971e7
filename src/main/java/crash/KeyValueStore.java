/*
 * A ConcurrentHashMap with String keys and Object values, adding nothing.
 */
package crash;

import java.util.concurrent.ConcurrentHashMap;

public class KeyValueStore extends ConcurrentHashMap<String, Object> {
}
