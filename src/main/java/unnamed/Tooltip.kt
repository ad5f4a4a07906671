package unnamed

import androidx.compose.runtime.MutableState

/**
 * One step of the loyalty lobby's tooltip tour (LoyaltyLobbyUiState.tooltips): whether it shows,
 * its title and body, whether its pointer points down or its arrow is hidden, and its horizontal
 * place (0..1) over the spotlight. [position] is the whole number the state passes unnamed in
 * fourth-from-last place.
 */
data class Tooltip(
    val show: MutableState<Boolean>,
    val title: LabelResolver,
    val body: LabelResolver,
    val pointerDown: Boolean,
    val hideArrow: Boolean,
    val position: Int,
    val positionX: Float,
)
