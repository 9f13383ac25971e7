package perfplugin;

import failures.Failures;
import outcome.Outcome;

public class PerformancePlugin {
    /** Hands the error to the callback as a failed outcome. */
    public static void reportError(ResultCallback callback, Exception error) {
        // deliver runs right away, on the caller's thread.
        callback.deliver(new Outcome(Failures.createFailure(error)));
    }
}
