/*
 * Holds a settable Output sink that message strings are emitted to.
 */
package messaging;

public class MessageChannel {
    public Output output;

    public interface Output {
        void emit(String message);
    }
}
