/*
 * Holds a SyncSource and an executor, plus a volatile loaded slot that stays null until assigned
 * and is visible across threads.
 */
package sync;

import java.util.concurrent.Executor;

public class SyncClient {
    public final SyncSource source;
    public final Executor executor;
    public volatile Object loaded;

    public SyncClient(SyncSource source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }
}
