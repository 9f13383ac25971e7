/*
 * Produces a ListenableFuture when called; TaskBody completes its task with that future.
 */
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncCallable {
    ListenableFuture call();
}
