package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * *immediately* resumes with [CancellationException].
 * */
suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)

private suspend fun <T> awaitImpl(task: Task<T>, cancellationSignal: CancellationSignal?): T {
    // When the task has already finished, the result is unwrapped without suspending. The
    // exception is checked before isCanceled, so a failure takes precedence over cancellation.
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(ExecutorHolder.directExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    // Cancelling the continuation makes the awaiting coroutine throw
                    // CancellationException, matching the fast path above.
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        }

        // Cancel the signal when the waiting coroutine is cancelled
        cancellationSignal?.let { signal ->
            cont.invokeOnCancellation {
                signal.cancel()
            }
        }
    }
}
