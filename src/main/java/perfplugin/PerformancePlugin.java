package perfplugin;

import failures.Failures;
import java.util.HashMap;
import outcome.Outcome;

public class PerformancePlugin {
    public static final HashMap instances = new HashMap();

    /** Hands the error to the callback as a failed outcome. */
    public static void reportError(ResultCallback callback, Exception error) {
        callback.deliver(new Outcome(Failures.createFailure(error)));
    }
}
