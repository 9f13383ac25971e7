/*
 * Read side of a task: its result and its exception; PendingTaskImpl returns null for either while
 * unset.
 */
package tasks;

public interface PendingTask {
    Object result();

    Exception exception();
}
