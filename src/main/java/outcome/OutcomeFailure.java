/*
 * Wraps the Throwable of a failed Outcome; Outcome.exceptionOf unwraps it.
 */
package outcome;

public final class OutcomeFailure {
    public final Throwable error;

    public OutcomeFailure(Throwable error) {
        this.error = error;
    }
}
