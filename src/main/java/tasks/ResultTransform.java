/*
 * Maps a PendingTask to some result object through then.
 */
package tasks;

public interface ResultTransform {
    Object then(PendingTask task);
}
