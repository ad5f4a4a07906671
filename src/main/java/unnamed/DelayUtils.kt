/*
 * Suspends the calling coroutine without blocking its thread, defaulting to 300 milliseconds.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun delayFor(delay: Long = 300L) {
    delay(delay)
}
