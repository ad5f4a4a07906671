/*
 * Wraps an anchored drag state for a swipe-to-dismiss gesture and exposes its current, target and
 * settled values and its offset. A Saver keeps only the current value and builds a new state from
 * it with the same callbacks and density.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density

class SwipeToDismissState @ExperimentalApi constructor(
    initialValue: DismissValue,
    density: Density,
    confirmValueChange: (DismissValue) -> Boolean,
    positionalThreshold: (totalDistance: Float) -> Float
) {
    val current: DismissValue
        get() = anchoredDraggableState.currentValue

    val target: DismissValue
        get() = anchoredDraggableState.targetValue

    val settled: DismissValue
        get() = anchoredDraggableState.settledValue

    companion object {
        /**
         * On restore, the state starts from the saved value, so a drag offset that was in progress
         * is lost.
         */
        @ExperimentalApi
        fun Saver(
            confirmValueChange: (DismissValue) -> Boolean,
            positionalThreshold: (totalDistance: Float) -> Float,
            density: Density
        ): Saver<SwipeToDismissState, DismissValue> = Saver(
            save = { it.current },
            restore = { storedValue ->
                SwipeToDismissState(
                    storedValue,
                    density,
                    confirmValueChange,
                    positionalThreshold
                )
            }
        )
    }

    /**
     * The third argument is a lambda, so thresholdDp is turned into pixels with the captured
     * density each time it is called, not once here.
     */
    val anchoredDraggableState: AnchoredDraggableState<DismissValue> = androidx.compose.foundation.gestures.a.g(
        initialValue,
        positionalThreshold,
        { with(density) { thresholdDp.toPx() } },
        DraggableDefaults.snapAnimationSpec,
        DraggableDefaults.decayAnimationSpec,
        confirmValueChange
    )

    /**
     * The direction comes from the offset's sign: 12f gives StartToEnd, -12f gives EndToStart, and
     * zero or NaN gives Settled.
     */
    val directionValue: DismissValue
        get() = when {
            offset == 0f || offset.isNaN() -> DismissValue.Settled
            offset > 0f -> DismissValue.StartToEnd
            else -> DismissValue.EndToStart
        }

    val offset: Float
        get() = anchoredDraggableState.offset

    /**
     * This property is separate from the constructor parameter of the same name, which only goes
     * to the drag state.
     */
    lateinit var positionalThreshold: (totalDistance: Float) -> Float

    /**
     * This is false until the property is assigned, and reading the property before that throws.
     */
    val hasPositionalThreshold: Boolean
        get() = ::positionalThreshold.isInitialized
}
