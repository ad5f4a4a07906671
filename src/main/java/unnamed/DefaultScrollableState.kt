/*
 * Implements Compose's ScrollableState around one callback that consumes pixel deltas. Scroll
 * sessions run through scroll(), which takes a MutatorMutex and exposes the private ScrollScope to
 * the block. Each scrollBy call in that scope goes through onDelta and records which direction
 * last consumed movement. isScrollInProgress reflects the in-progress flag that scroll() toggles.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/**
 * @param onDelta Callback invoked when scrolling occurs. The callback receives the delta in pixels.
 * Callers should update their state in this lambda and return the amount of delta consumed
 */
private class DefaultScrollableState(
    val onDelta: (Float) -> Float
) : ScrollableState {
    private val isScrolling = mutableStateOf(false)
    private val canScrollBackwardState = mutableStateOf(false)
    private val canScrollForwardState = mutableStateOf(false)
    private val mutatorMutex = MutatorMutex()
    private val scrollLogic = object : ScrollScope {
        override fun scrollBy(pixels: Float): Float {
            // NaN deltas are dropped before they reach onDelta, reporting zero consumed.
            if (pixels.isNaN()) return 0f
            val consumedDelta = onDelta(pixels)
            // The sign of the consumed amount sets the two flags, e.g. 5f consumed gives backward
            // true and forward false, and 0f leaves both false.
            canScrollBackwardState.value = consumedDelta > 0
            canScrollForwardState.value = consumedDelta < 0
            return consumedDelta
        }
    }

    override val isScrollInProgress: Boolean
        get() = isScrolling.value

    /**
     * Raw deltas go straight to onDelta, outside the mutex and without touching the direction
     * flags.
     */
    override fun dispatchRawDelta(delta: Float): Float {
        return onDelta(delta)
    }

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ): Unit = coroutineScope {
        // mutateWith lets a scroll of equal or higher priority cancel the one currently holding
        // the mutex.
        mutatorMutex.mutateWith(scrollLogic, scrollPriority) {
            isScrolling.value = true
            try {
                block()
            } finally {
                // Resetting in finally clears the flag even when the block is cancelled by a
                // competing scroll.
                isScrolling.value = false
            }
        }
    }
}
