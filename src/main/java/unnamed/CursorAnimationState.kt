/*
 * Drives a text cursor's alpha as Compose state. snapToVisibleAndAnimate shows the cursor, then
 * either toggles it every 500 ms when animate is true or holds it visible until cancelled. One job
 * is kept in an atomic reference: a new call takes the previous job and cancels it, and
 * cancelAnimation cancels whichever job is stored.
 */
package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CursorAnimationState(
    val animate: Boolean
) {
    private val activeJob = AtomicReference<Job?>(null)
    private val cursorAlpha = mutableFloatStateOf(0f)

    val isCursorAlpha: Float
        get() = cursorAlpha.floatValue

    suspend fun snapToVisibleAndAnimate() {
        coroutineScope {
            val oldJob = activeJob.getAndSet(null)
            val newJob = launch {
                // Waiting for the old job to finish inside the new one keeps two loops from
                // writing alpha at the same time.
                oldJob?.cancelAndJoin()
                try {
                    setCursorAlpha(1f)
                    if (animate) {
                        // Blink every 500 ms until cancelled
                        delay(500L)
                        while (true) {
                            setCursorAlpha(0f)
                            delay(500L)
                            setCursorAlpha(1f)
                            delay(500L)
                        }
                    } else {
                        awaitCancellation()
                    }
                } catch (cancellation: Throwable) {
                    // Any exit, including cancellation, hides the cursor before the exception is
                    // rethrown.
                    setCursorAlpha(0f)
                    throw cancellation
                }
            }

            // The new job is stored only if no other call stored one in the meantime.
            // coroutineScope then suspends the caller until that job ends.
            activeJob.compareAndSet(null, newJob)
        }
    }

    private fun setCursorAlpha(value: Float) {
        cursorAlpha.floatValue = value
    }

    fun cancelAnimation() {
        activeJob.getAndSet(null)?.cancel()
    }
}
