package outcome;

/** A value, or an OutcomeFailure standing for an error. */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOf(Object value) {
        // Gives null for every value that is not a failure, including null itself.
        return value instanceof OutcomeFailure ? ((OutcomeFailure) value).error : null;
    }
}
