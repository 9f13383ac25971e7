/*
 * Unchecked error carrying the fixed code NO_ACTIVITY and its own message, which getMessage
 * returns instead of the superclass's.
 */
package launcher;

public final class NoActivityException extends RuntimeException {
    public final String code;
    public final String message;

    {
        this.code = "NO_ACTIVITY";
        this.message = "Launching a URL requires a foreground activity.";
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
