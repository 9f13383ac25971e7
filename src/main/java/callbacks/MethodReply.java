/*
 * A callback given a successful result as a string.
 */
package callbacks;

public interface MethodReply {
    void success(String result);
}
