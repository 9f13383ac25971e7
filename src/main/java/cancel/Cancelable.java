/*
 * Anything whose ongoing work can be stopped by calling cancel.
 */
package cancel;

public interface Cancelable {
    void cancel();
}
