package channels;

/** Receives the stylus handwriting channel's requests. */
public interface InputHandler {
}
