/*
 * Told when work finishes, through onDone or through onError with the cause.
 */
package reactive;

public interface CompletionObserver {
    void onDone();
    void onError(Throwable error);
}
