package input;

/** The key event channel; messenger carries its messages to the engine. */
public class KeyEventChannel {
    public final Object messenger;

    /**
     * Final; messenger is kept as given.
     */
    public KeyEventChannel(Object messenger) { this.messenger = messenger; }
}
