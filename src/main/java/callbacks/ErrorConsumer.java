/*
 * A callback that receives a Throwable.
 */
package callbacks;

public interface ErrorConsumer {
    void accept(Throwable error);
}
