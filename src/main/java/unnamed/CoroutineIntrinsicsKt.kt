package unnamed

import kotlin.coroutines.Continuation

/** Returns [completion] unchanged as a continuation of [T]. */
fun <T> asContinuation(completion: Continuation<T>): Continuation<T> = completion

/** Does nothing. */
fun probeCoroutineResumed(frame: Continuation<*>) {
}

/** Does nothing. */
fun probeCoroutineSuspended(frame: Continuation<*>) {
}
