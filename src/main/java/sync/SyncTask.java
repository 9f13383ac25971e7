package sync;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** The finished outcome of a load: a result, or an error when error is set. */
public class SyncTask {
    public final Object result;
    public final Throwable error;

    public SyncTask(Object result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public SyncTask addSuccessListener(Executor executor, Consumer<Object> listener) {
        if (error == null) {
            // Runs the listener on executor, not the caller's thread, and only when no error is
            // set.
            executor.execute(() -> listener.accept(result));
        }
        // Returns this for chaining; a null result with no error still counts as success.
        return this;
    }

    public SyncTask addFailureListener(Executor executor, Consumer<Object> listener) {
        if (error != null) {
            executor.execute(() -> listener.accept(error));
        }
        return this;
    }
}
