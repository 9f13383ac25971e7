/*
 * Holds its SyncClient and executor, plus a volatile failure slot that is null until a Throwable
 * is assigned.
 */
package sync;

import java.util.concurrent.Executor;

public class SyncRequest {
    public final SyncClient client;
    public final Executor executor;
    public volatile Throwable failure;

    public SyncRequest(SyncClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
