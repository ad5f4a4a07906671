/*
 * Implements DraggableState by sending every delta, raw or inside a drag block, to onDelta.
 * Whether a drag is active is kept in Compose state so readers of isDragging recompose. drag runs
 * its block through a MutatorMutex, so a new drag of equal or higher priority cancels the running
 * one.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

@Stable
private class SliderDraggableState(val onDelta: (Float) -> Unit): DraggableState {
    private val draggingState = mutableStateOf(false)

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float) {
            onDelta(pixels)
        }
    }

    private val mutatorMutex = MutatorMutex()

    /**
     * Raw deltas bypass the mutex and reach onDelta at once.
     */
    override fun dispatchRawDelta(delta: Float) {
        onDelta(delta)
    }

    private fun setDragging(value: Boolean) {
        draggingState.value = value
    }
    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            // Set before the mutex is taken, so the flag is already true while waiting for it.
            setDragging(true)

            try {
                mutatorMutex.mutateWith(
                    receiver = dragScope,
                    priority = dragPriority,
                    block = block
                )
            } finally {
                // Runs after the block completes, fails or is cancelled.
                setDragging(false)
            }
        }
    }

    fun isDragging() : Boolean{
        return draggingState.value
    }
}
