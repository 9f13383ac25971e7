package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/** A continuation that can also be canceled; canceling resumes it with a CancellationException. */
class Resumable(private val continuation: Continuation<Any?>) {
    fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)

    /**
     * The cause is kept as the exception's cause; a continuation may be resumed only once.
     */
    fun cancel(cause: Throwable?) = continuation.resumeWith(Result.failure(CancellationException("Canceled", cause)))
}
