package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow

/**
 * Data class holding the Virtual Sports UI State.
 *
 * @property appFooter the application footer stored value.
 * @property livestream the currently active live stream.
 * @property mainChips the currently visible main chips.
 * @property marketChips the currently visible market chips.
 * @property selectedMarketChip the selected market chip.
 * @property selectedMarket the currently selected market.
 * @property selectedChip the currently selected chip.
 * @property eventsChips the currently visible event chips.
 * @property selectedEventChip the selected event chip.
 * @property selectedEvent the currently selected event.
 * @property onEvent lambda for triggering any VirtualSportEvent.
 * @property racingEventType the selected [GameVariant].
 * @property loadingState the UI loading state.
 * @property marketsLoadingState the UI loading state for markets.
 * @property selectedVirtualList the currently selected virtual list.
 * @property consecutiveModel the currently selected consecutive model.
 * @property catchZone the catch zone content.
 * @property castOutcomes the cast outcomes.
 * @property betslipWarningMessage the error message when interaction is not possible.
 */
data class VirtualRacingUiState(
    val appFooter: StateFlow<AppFooterUi?>,
    val livestream: MutableState<VirtualStream?> = mutableStateOf(null),
    val mainChips: ImmutableList<ChipModel>,
    val marketChips: MutableState<ImmutableList<ChipModel>> = mutableStateOf(persistentListOf()),
    val selectedMarketChip: MutableState<ChipModel?> = mutableStateOf(ChipModel()),
    val selectedMarket: MutableState<MarketUiModel?> = mutableStateOf(null),
    val selectedChip: ChipModel = ChipModel(),
    val eventsChips: MutableState<ImmutableList<ChipModel>> = mutableStateOf(persistentListOf()),
    val selectedEventChip: MutableState<ChipModel?> = mutableStateOf(ChipModel()),
    val selectedEvent: MutableState<EventUiModel?> = mutableStateOf(null),
    val onEvent: (VirtualSportEvent) -> Unit,
    val racingEventType: MutableState<GameVariant?> = mutableStateOf(null),
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Idle),
    val marketsLoadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Idle),
    val selectedVirtualList: MutableState<ImmutableList<VirtualRacingOutcomeModel>> = mutableStateOf(persistentListOf()),
    val consecutiveModel: MutableState<ConsecutiveModel?> = mutableStateOf(null),
    val catchZone: MutableState<WinnerPanelState> = mutableStateOf(WinnerPanelState()),
    val castOutcomes: MutableState<ImmutableList<CastOutcome>> = mutableStateOf(persistentListOf()),
    val betslipWarningMessage: MutableState<StringResource?> = mutableStateOf(null)
)
