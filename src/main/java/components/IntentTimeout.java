package components;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

/** An intent being handled and the result its waiters block on. */
public class IntentTimeout {
    public final Intent intent;
    /**
     * Completes once: later complete calls return false, and waiters see the first value.
     */
    public final CompletableFuture<Object> result = new CompletableFuture<>();

    public IntentTimeout(Intent intent) {
        this.intent = intent;
    }
}
