/*
 * Two mutable flags, closed and released, both false until set.
 */
package handle;

public class HandleState {
    public boolean closed, released;
}
