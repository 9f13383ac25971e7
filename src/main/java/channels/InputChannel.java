package channels;

/** The stylus handwriting channel; handler is set by whoever handles its requests. */
public class InputChannel {
    /**
     * Starts null; whatever handles the channel's requests must set it.
     */
    public InputHandler handler;
}
