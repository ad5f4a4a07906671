package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.StateFlow

/**
 * The matchday details page's state: the league's rounds, each with the chips of its matches, the match selected,
 * the matchday's stream and the footer. Every field but the footer, [onEvent] and [virtualGameType] is a
 * MutableState holder, so copies share them.
 */
data class VirtualsMatchdayDetailsUiState(
    val footerModelState: StateFlow<AppFooterUi?>,
    val onEvent: (VirtualsMatchdayDetailsUiEvent) -> Unit,
    val virtualGameType: String,
    val matchdayRounds: MutableState<List<Pair<ChipUiItem, List<ChipUiItem>>>> = mutableStateOf(emptyList()),
    val selectedEvent: MutableState<EventUiModel?> = mutableStateOf(null),
    val currentStream: MutableState<VirtualStream?> = mutableStateOf(null),
)

/** What the matchday details page asks of its view model. */
sealed class VirtualsMatchdayDetailsUiEvent {
    /** Loads the league's matches (the competition's tag of the route). */
    data object LoadEvents : VirtualsMatchdayDetailsUiEvent()

    /** Lets the live updates of the matches shown go. */
    data object UnsubscribeAll : VirtualsMatchdayDetailsUiEvent()

    /** Takes the matchday's current stream. */
    data object UpdateStream : VirtualsMatchdayDetailsUiEvent()

    /** Shows the match [eventId] of the selected round. */
    data class SelectEvent(val eventId: String) : VirtualsMatchdayDetailsUiEvent()

    /** Selects the round [meetingId] and its selected match. */
    data class SelectMeeting(val meetingId: String) : VirtualsMatchdayDetailsUiEvent()
}
