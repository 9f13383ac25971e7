package result;

import outcome.Outcome;

public final class ResultUtils {
    /** The error of a failed outcome (SupportUtils.failure builds one), or null. */
    public static Throwable exceptionOf(Object outcome) {
        // Same rule as Outcome.exceptionOf: non-failures, including null, give null.
        return Outcome.exceptionOf(outcome);
    }
}
