/*
 * Starts a load and returns the SyncTask holding its outcome.
 */
package sync;

public interface SyncSource {
    SyncTask load();
}
