/*
 * Records which focus, press and drag interactions are still in progress and turns them into a bit
 * mask. Each emitted start event is added to a list, and each end event removes the start it
 * refers to. After every event the whole list is folded back into the tracker's state.
 */
package unnamed

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(
    private val interactions: MutableList<Interaction>,
    private val tracker: InteractionTracker
): FlowCollector<Interaction>{
    override suspend fun emit(value: Interaction) {
        // Interactions of any other kind leave the list unchanged, but the mask is still
        // recomputed.
        when (value){
            is FocusInteraction.Focus, is PressInteraction.Press, is DragInteraction.Start -> interactions.add(value)
            is FocusInteraction.Unfocus -> interactions.remove(value.focus)
            is PressInteraction.Release -> interactions.remove(value.press)
            is DragInteraction.Stop -> interactions.remove(value.start)
            is DragInteraction.Cancel -> interactions.remove(value.start)
        }
        // The active flags are ORed together. For example, Press then Focus gives 0x1 or 0x2 =
        // 0x3, and a later Release drops the mask to 0x2.
        val newState = interactions.fold(0){state, interaction ->
            state or when(interaction){
                is FocusInteraction.Focus -> tracker.focusedFlag
                is PressInteraction.Press -> tracker.pressedFlag
                is DragInteraction.Start -> tracker.draggedFlag
                else -> 0
            }
        }
        tracker.interactionState.intValue = newState
    }

}
