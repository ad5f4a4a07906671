/*
 * Starts a coroutine through its context's interceptor and resumes it with Unit, either from an
 * existing continuation or from a suspending lambda bound to a receiver. Any throwable thrown
 * while starting goes to the given completion as a failure and is then rethrown.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException

/**
 * Failures go to fatalCompletion, not to this continuation.
 */
internal fun Continuation<Unit>.startCoroutine(fatalCompletion: Continuation<*>) {
  runSafely(fatalCompletion) {
    intercepted()
        .resumeCancellableWith(Result.success(Unit))
  }
}

internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R, completion: Continuation<T>
) {
  runSafely(completion) {
    // The coroutine is created bound to receiver and completion but not started until it is
    // resumed.
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit))
  }
}

private inline fun runSafely(
    completion: Continuation<*>, block: () -> Unit
) {
  try {
    block()
  } catch (e: Throwable) {
    reportFailure(completion, e)
  }
}

// Fatal error: resumes the completion with the unwrapped cause and rethrows it
private fun reportFailure(completion: Continuation<*>, e: Throwable) {
  // A DispatchException is replaced by its cause.
  val cause = if (e is DispatchException) e.cause else e
  completion.resumeWith(Result.failure(cause))
  throw cause
}
