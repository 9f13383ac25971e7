package result;

public final class ResultUtils {
    /** A failed outcome: SupportUtils.failure builds it, exceptionOf unwraps it. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Throwable exceptionOf(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
