/*
 * Shows the press, focus and drag state of an InteractionSource as bit flags in Compose state.
 * collectInteractions must be running for the flags to change, and each call starts with a new,
 * empty list. Reading the flags from composition causes recomposition when they change.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.mutableIntStateOf

class InteractionTracker(private val interactionSource: InteractionSource) {
    internal val pressedFlag = 0x1
    internal val focusedFlag = 0x2
    internal val draggedFlag = 0x4

    internal val interactionState = mutableIntStateOf(0)

    suspend fun collectInteractions() {
        interactionSource.interactions.collect(
            InteractionCollector(
                interactions = mutableListOf(),
                tracker = this
            )
        )

    }

    fun isPressed(): Boolean {
        // The infix and binds tighter than !=, so this tests whether the pressed bit is set.
        return interactionState.intValue and pressedFlag != 0
    }

    fun isFocused(): Boolean {
        return interactionState.intValue and focusedFlag != 0
    }

    fun isDragged(): Boolean {
        return interactionState.intValue and draggedFlag != 0
    }

}
