/*
 * Turns the interaction stream of an InteractionSource into a Compose State that stays true while
 * any hover is active.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents whether this [InteractionSource] is currently hovered or not.
 */
@Composable
fun InteractionSource.collectIsHoveredAsState(): State<Boolean> {
    val isHovered = remember { mutableStateOf(false) }
    // Keyed on this source, so collection restarts with a fresh list if the receiver changes.
    LaunchedEffect(this) {
        // Holds every unmatched Enter, so overlapping hovers count correctly: two Enters followed
        // by one Exit still leave the state true, because an Exit removes only its own Enter.
        val hoverInteractions = mutableListOf<HoverInteraction.Enter>()
        interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter -> hoverInteractions.add(interaction)
                is HoverInteraction.Exit -> hoverInteractions.remove(interaction.enter)
            }
            isHovered.value = hoverInteractions.isNotEmpty()
        }
    }
    return isHovered
}
