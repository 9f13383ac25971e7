package tasks;

import java.util.concurrent.CompletableFuture;

/** Completes once, with a value (complete) or an error (fail). */
public class ResultCompleter extends CompletableFuture {
    public void fail(Exception error) {
        // A second completion is ignored, so the first value or error stays.
        completeExceptionally(error);
    }
}
