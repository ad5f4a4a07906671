/*
 * Looks up the MonotonicFrameClock in a coroutine context and forwards frame waits to it, so
 * callers must run in a context that supplies one.
 */
package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Throws IllegalStateException when the context holds no clock.
 */
val CoroutineContext.monotonicFrameClock: MonotonicFrameClock
    get() = this[MonotonicFrameClock] ?: error(
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
            "Callers should supply an appropriate MonotonicFrameClock using " +
            "withContext."
    )

suspend fun <R> withFrameNanos(
    onFrame: (frameTimeNanos: Long) -> R
): R = coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)

suspend inline fun <R> withFrameMillis(crossinline onFrame: (frameTimeMillis: Long) -> R): R =
    coroutineContext.monotonicFrameClock.withFrameMillis(onFrame)
