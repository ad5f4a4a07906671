/*
 * Exposes whether a drag is in progress on an InteractionSource as a Compose State, updated by a
 * coroutine that collects the source's interactions.
 */
package unnamed

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun InteractionSource.collectIsDraggedAsState(): State<Boolean> {
    val isDragged = remember { mutableStateOf(false) }
    // The effect is keyed on the source, so a different InteractionSource restarts collection with
    // a fresh list.
    LaunchedEffect(this) {
        val dragInteractions = mutableListOf<DragInteraction.Start>()
        interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> dragInteractions.add(interaction)
                is DragInteraction.Stop -> dragInteractions.remove(interaction.start)
                is DragInteraction.Cancel -> dragInteractions.remove(interaction.start)
            }
            // Each Stop or Cancel removes its matching Start, so the state stays true until every
            // started drag has ended; two overlapping drags need two ends.
            isDragged.value = dragInteractions.isNotEmpty()
        }
    }
    return isDragged
}
