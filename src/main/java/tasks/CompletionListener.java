/*
 * Has one method, removeListener, which takes a Task.
 */
package tasks;

public interface CompletionListener {
    void removeListener(Task listener);
}
