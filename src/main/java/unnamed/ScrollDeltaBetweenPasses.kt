package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.spring
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds a scroll offset between measure passes which is animated back to zero.
 */
class ScrollDeltaBetweenPasses {
    private var scrollJob: Job? = null
    private var offsetAnimatable: AnimationState<Float, AnimationVector1D> =
        AnimationState(Float.VectorConverter, 0f, 0f)
    /**
     * Applies [scrollDelta] to the offset when it exceeds the threshold and
     * animates the offset back to zero.
     */
    fun updateScrollDeltaForApproach(
        scrollDelta: Float,
        density: Density,
        coroutineScope: CoroutineScope
    ) {
        // Deltas at or below the threshold are ignored, and so are all negative deltas.
        if (scrollDelta <= with(density) { ScrollDeltaThreshold.toPx() }) {
            return
        }
        // Reading the offset here must not subscribe the caller, such as a measure pass, to state
        // changes.
        Snapshot.withoutReadObservation {
            val currentOffset = offsetAnimatable.value
            // Cancel before replacing the state so that only one animation drives the offset.
            scrollJob?.cancel()
            // while animating, the new delta is subtracted from the current offset
            offsetAnimatable = if (offsetAnimatable.isRunning) {
                offsetAnimatable.copy(currentOffset - scrollDelta)
            } else {
                // A 30px delta starts the offset at -30, which springs back to 0.
                AnimationState(Float.VectorConverter, -scrollDelta)
            }
            // The new job animates the state assigned just above.
            scrollJob = coroutineScope.launch {
                offsetAnimatable.animateTo(
                    0f,
                    spring(stiffness = 400f, visibilityThreshold = 0.5f),
                    sequentialAnimation = true
                )
            }
        }
    }


    val offset: Float
        get() = offsetAnimatable.value

    /**
     * Stays true until the spring reaches exactly 0 or reset is called.
     */
    fun hasDelta(): Boolean = offsetAnimatable.value != 0f

    fun reset() {
        scrollJob?.cancel()
        offsetAnimatable = AnimationState(Float.VectorConverter, 0f)

    }
}
