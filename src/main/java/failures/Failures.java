/*
 * Wraps a Throwable in a new OutcomeFailure on each call.
 */
package failures;

import outcome.OutcomeFailure;

public final class Failures {
    public static OutcomeFailure createFailure(Throwable error) {
        return new OutcomeFailure(error);
    }
}
