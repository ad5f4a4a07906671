package unnamed

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * [OutcomeReceiver] that dispatches the result to [continuation].
 * The receiver will invoke either [onResult] or [onError] only once to ensure
 * that continuation is resumed only once.
 * Any additional invocations of [onResult] or [onError] will be ignored.
 */
private class ContinuationOutcomeReceiver<R : Any, in E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        // Only the first callback flips the flag and resumes. Any later onResult or onError is
        // dropped, since resuming a continuation twice throws.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Shows whether an outcome has already been delivered.
     */
    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
